/*
 * Commons-pool2 factory for ganymed-ssh2 connections, all configured by one shared RemoteExecPool.
 * create opens a TCP connection to its host and port, runs the key exchange, and logs in by
 * password, handing back a ready Connection. wrap gives the pool its bookkeeping wrapper, and
 * destroyObject closes the connection whenever the pool drops it.
 */
package cn.brilafen.ssh2.boot.core.pool;

import ch.ethz.ssh2.Connection;

import java.io.IOException;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Opens connections to the host in the given settings and logs in with the password.
 */
public class RemoteExecConnectionFactory extends BasePooledObjectFactory<Connection> {

    private RemoteExecPool remoteExecPool;

    public RemoteExecConnectionFactory(RemoteExecPool remoteExecPool) {
        this.remoteExecPool = remoteExecPool;
    }

    @Override
    public Connection create() throws IOException {
        Connection conn = new Connection(remoteExecPool.getHostname(), remoteExecPool.getPort());
        // The same millisecond value bounds both the TCP connect and the key exchange; 0 waits
        // without limit.
        conn.connect(null, remoteExecPool.getTimeout(), remoteExecPool.getTimeout());
        if (!conn.authenticateWithPassword(remoteExecPool.getUsername(), remoteExecPool.getPassword())) {
            // The pool never receives a connection that fails login, so it would never destroy it;
            // closing it here stops it staying open. The IOException reaches whoever borrowed, and
            // the refused-login test expects it as the cause of a RemoteExecException.
            conn.close();
            throw new IOException("authentication failed for " + remoteExecPool.getUsername() + "@" + remoteExecPool.getHostname());
        }
        return conn;
    }

    @Override
    public PooledObject<Connection> wrap(Connection conn) {
        return new DefaultPooledObject<>(conn);
    }

    @Override
    public void destroyObject(PooledObject<Connection> p) {
        p.getObject().close();
    }
}
