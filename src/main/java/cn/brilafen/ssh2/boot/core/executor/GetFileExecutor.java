/*
 * Downloads one remote file over SCP, either into a local directory or into a caller-supplied
 * stream. It borrows a connection from a pool, copies the file, then closes the connection and
 * discards it from the pool. A pool that was built from settings is closed as well.
 */
package cn.brilafen.ssh2.boot.core.executor;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.SFTPv3Client;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;

public class GetFileExecutor extends AbstractExecutor<Object> {
    private String remoteFile;
    private String localTargetDirectory;
    /**
     * Shadows the inherited field: only the four-argument constructor sets it. When it is set,
     * doExecute builds its own pool from it instead of using the pool passed in.
     */
    private RemoteExecPool remoteExecPool;
    private OutputStream target;

    public GetFileExecutor(RemoteExecPool remoteExecPool, String remoteFile, String localTargetDirectory)
    {
        super(remoteExecPool);

        this.remoteFile=remoteFile;
        this. localTargetDirectory=localTargetDirectory;
    }
    /**
     * With target set, doExecute writes the download to that stream and no directory is used.
     */
    public GetFileExecutor(RemoteExecPool remoteExecPool, String remoteFile, OutputStream target)
    {
        super(remoteExecPool);
        this.target= target;
        this.remoteFile=remoteFile;
    }

    public GetFileExecutor(ObjectPool pool, RemoteExecPool remoteExecPool, String remoteFile, String localTargetDirectory) {
        super(pool);
        this.remoteExecPool = remoteExecPool;
        this.remoteFile=remoteFile;
        this. localTargetDirectory=localTargetDirectory;
    }

    @Override
    protected Object doExecute() throws RemoteExecException {
        Connection conn = null;
        // The constructors that take only settings leave this field null. getConnection() then
        // builds a pool from the inherited settings, or borrows from the passed pool when there
        // are none.
        if(remoteExecPool == null) {
            conn = getConnection();
        }else {
            pool = new GenericObjectPool<>(new RemoteExecConnectionFactory(remoteExecPool), remoteExecPool);
            try {
                conn = pool.borrowObject();
            } catch (Exception e) {
                pool.close();
                throw new RemoteExecException("获取远程连接异常", e);
            }
        }

        try {

            SFTPv3Client sftpClient = new SFTPv3Client(conn);
            SCPClient scpClient = conn.createSCPClient();
            if (target!=null){
                scpClient.get(remoteFile,target);
            }else {
                scpClient.get(remoteFile, localTargetDirectory);
            }
        } catch (IOException e) {
            throw new RemoteExecException("远程下载文件异常", e);
        } finally {
            // The connection is closed and given up to the pool, which then no longer counts it as
            // borrowed; a pool built here from the settings is closed too.
            conn.close();
            try {
                pool.invalidateObject(conn);
                // Either field being set means the pool was built within this call, so it is
                // closed here; a pool from the caller stays open.
                if(remoteExecPool != null || super.remoteExecPool != null) {
                    pool.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
