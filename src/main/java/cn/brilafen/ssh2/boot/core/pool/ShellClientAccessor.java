/*
 * Setter-only holder for one template's connection and pool settings. No getters expose the
 * fields: the protected initRemoteExecPool is the only reader, and it copies them into a fresh
 * RemoteExecPool. Defaults are port 22, timeout 0, null strings, and pool fields equal to
 * GenericObjectPoolConfig's constants. So settings built before any setter call keep the library's
 * pool behavior.
 */
package cn.brilafen.ssh2.boot.core.pool;

import java.time.Duration;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * Holds the host, credential, pool and timeout settings of a template; initRemoteExecPool turns
 * them into pool settings. Unset pool settings keep GenericObjectPoolConfig's defaults.
 */
public class ShellClientAccessor {

    private String hostname;
    private int port = 22;
    private String username;
    private String password;
    private int minIdle = GenericObjectPoolConfig.DEFAULT_MIN_IDLE;
    /**
     * Unlike the other pool fields, this one has no counterpart in RemoteShellProperties, so it
     * changes only through setMaxIdle.
     */
    private int maxIdle = GenericObjectPoolConfig.DEFAULT_MAX_IDLE;
    private int maxTotal = GenericObjectPoolConfig.DEFAULT_MAX_TOTAL;
    private boolean testOnBorrow = GenericObjectPoolConfig.DEFAULT_TEST_ON_BORROW;
    private boolean testOnCreate = GenericObjectPoolConfig.DEFAULT_TEST_ON_CREATE;
    private boolean testOnReturn = GenericObjectPoolConfig.DEFAULT_TEST_ON_RETURN;
    /**
     * Kept in milliseconds and turned back into a Duration when settings are built. For example,
     * 30000 becomes Duration.ofMillis(30000), that is 30 seconds.
     */
    private long timeBetweenEvictionRunsMillis = GenericObjectPoolConfig.DEFAULT_TIME_BETWEEN_EVICTION_RUNS.toMillis();
    private long minEvictableIdleTimeMillis = GenericObjectPoolConfig.DEFAULT_MIN_EVICTABLE_IDLE_DURATION.toMillis();
    private int timeout;
    private String charset;

    /**
     * Builds new pool settings from this template's fields on every call.
     */
    protected RemoteExecPool initRemoteExecPool() {
        // Each call returns a separate object, and the fields copied are primitives and immutable
        // strings. So setter calls made afterwards leave settings already built unchanged.
        RemoteExecPool remoteExecPool = new RemoteExecPool();
        remoteExecPool.setHostname(hostname);
        remoteExecPool.setPort(port);
        remoteExecPool.setUsername(username);
        remoteExecPool.setPassword(password);
        remoteExecPool.setMinIdle(minIdle);
        remoteExecPool.setMaxIdle(maxIdle);
        remoteExecPool.setMaxTotal(maxTotal);
        remoteExecPool.setTestOnBorrow(testOnBorrow);
        remoteExecPool.setTestOnCreate(testOnCreate);
        remoteExecPool.setTestOnReturn(testOnReturn);
        // Duration.ofMillis reverses the toMillis used for the defaults, so an untouched field
        // gives back the library default exactly, negative value included.
        remoteExecPool.setTimeBetweenEvictionRuns(Duration.ofMillis(timeBetweenEvictionRunsMillis));
        remoteExecPool.setMinEvictableIdleDuration(Duration.ofMillis(minEvictableIdleTimeMillis));
        // These two are RemoteExecPool's own fields, not pool settings; the connection factory
        // reads timeout for connect and key exchange.
        remoteExecPool.setTimeout(timeout);
        remoteExecPool.setCharset(charset);
        return remoteExecPool;
    }

    /**
     * The setters store values without checks; a null hostname or an out-of-range port is kept as
     * given.
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMinIdle(int minIdle) {
        this.minIdle = minIdle;
    }

    public void setMaxIdle(int maxIdle) {
        this.maxIdle = maxIdle;
    }

    public void setMaxTotal(int maxTotal) {
        this.maxTotal = maxTotal;
    }

    public void setTestOnBorrow(boolean testOnBorrow) {
        this.testOnBorrow = testOnBorrow;
    }

    public void setTestOnCreate(boolean testOnCreate) {
        this.testOnCreate = testOnCreate;
    }

    public void setTestOnReturn(boolean testOnReturn) {
        this.testOnReturn = testOnReturn;
    }

    public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
        this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
    }

    public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
        this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
