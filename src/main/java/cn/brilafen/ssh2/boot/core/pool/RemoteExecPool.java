/*
 * Extends GenericObjectPoolConfig, so one object carries both the pool limits and the host, port,
 * login, timeout and charset that RemoteExecConnectionFactory reads each time it opens a
 * connection. ShellClientAccessor.initRemoteExecPool builds one from a template's fields. The
 * tests fill one directly and pass it to a factory or to a template call.
 */
package cn.brilafen.ssh2.boot.core.pool;

import ch.ethz.ssh2.Connection;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * Pool settings together with the settings of the connections the pool opens.
 */
public class RemoteExecPool extends GenericObjectPoolConfig<Connection> {

    private String hostname;
    /**
     * 22 unless set. timeout starts at 0 (no limit) and the strings start at null.
     */
    private int port = 22;
    private String username;
    private String password;
    /**
     * Connect and key exchange timeout in milliseconds; 0 waits without limit.
     */
    private int timeout;
    /**
     * Carried for users of these settings; the connection factory never reads it.
     */
    private String charset;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
