/*
 * Binds the spring.ssh2.* keys into one settings object: host, port, login, timeout and charset
 * for the connections, plus pool sizing, validation and eviction settings. Spring's relaxed
 * binding maps spring.ssh2.max-total to setMaxTotal and spring.ssh2.test-on-borrow to
 * setTestOnBorrow, as the start test relies on. A key that is not given leaves its field at the
 * initializer: port 22, timeout 0, null strings, and pool fields taken from
 * GenericObjectPoolConfig's default constants.
 */
package cn.brilafen.ssh2.boot.autoconfigure;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings under spring.ssh2. Pool settings left out keep GenericObjectPoolConfig's defaults.
 */
@ConfigurationProperties(prefix = "spring.ssh2")
public class RemoteShellProperties {

    /**
     * No default; stays null unless spring.ssh2.hostname is set.
     */
    private String hostname;
    /**
     * The standard SSH port, used unless spring.ssh2.port overrides it.
     */
    private int port = 22;
    private String username;
    /**
     * Held as plain text, exactly as bound from spring.ssh2.password.
     */
    private String password;
    /**
     * Starts at the pool library's own default, so omitting the key leaves pool behavior
     * unchanged.
     */
    private int minIdle = GenericObjectPoolConfig.DEFAULT_MIN_IDLE;
    private int maxTotal = GenericObjectPoolConfig.DEFAULT_MAX_TOTAL;
    private boolean testOnBorrow = GenericObjectPoolConfig.DEFAULT_TEST_ON_BORROW;
    private boolean testOnCreate = GenericObjectPoolConfig.DEFAULT_TEST_ON_CREATE;
    private boolean testOnReturn = GenericObjectPoolConfig.DEFAULT_TEST_ON_RETURN;
    /**
     * The library default is a Duration, turned into milliseconds here so the key binds as a plain
     * long. Commons-pool2's default is negative, and a negative value leaves the idle-connection
     * evictor off.
     */
    private long timeBetweenEvictionRunsMillis = GenericObjectPoolConfig.DEFAULT_TIME_BETWEEN_EVICTION_RUNS.toMillis();
    /**
     * Milliseconds a connection may sit idle before the evictor may remove it. This only matters
     * while eviction runs are enabled by a positive value in the field above.
     */
    private long minEvictableIdleTimeMillis = GenericObjectPoolConfig.DEFAULT_MIN_EVICTABLE_IDLE_DURATION.toMillis();
    /**
     * Connect and key exchange timeout in milliseconds; 0 waits without limit.
     */
    private int timeout;
    /**
     * A charset name kept as a string; null unless spring.ssh2.charset is set.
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

    public int getMinIdle() {
        return minIdle;
    }

    public void setMinIdle(int minIdle) {
        this.minIdle = minIdle;
    }

    public int getMaxTotal() {
        return maxTotal;
    }

    public void setMaxTotal(int maxTotal) {
        this.maxTotal = maxTotal;
    }

    public boolean isTestOnBorrow() {
        return testOnBorrow;
    }

    public void setTestOnBorrow(boolean testOnBorrow) {
        this.testOnBorrow = testOnBorrow;
    }

    public boolean isTestOnCreate() {
        return testOnCreate;
    }

    public void setTestOnCreate(boolean testOnCreate) {
        this.testOnCreate = testOnCreate;
    }

    public boolean isTestOnReturn() {
        return testOnReturn;
    }

    public void setTestOnReturn(boolean testOnReturn) {
        this.testOnReturn = testOnReturn;
    }

    public long getTimeBetweenEvictionRunsMillis() {
        return timeBetweenEvictionRunsMillis;
    }

    public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
        this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
    }

    public long getMinEvictableIdleTimeMillis() {
        return minEvictableIdleTimeMillis;
    }

    public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
        this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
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
