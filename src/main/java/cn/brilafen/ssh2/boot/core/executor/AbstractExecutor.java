package cn.brilafen.ssh2.boot.core.executor;

import ch.ethz.ssh2.Connection;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;

import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;

/**
 * Base for one-shot executors. It holds either pool settings or a ready ObjectPool, depending on
 * which constructor was used.
 */
public abstract class AbstractExecutor<T> implements Executor<T> {
    protected RemoteExecPool remoteExecPool;
    protected ObjectPool<Connection> pool;

    protected AbstractExecutor(RemoteExecPool remoteExecPool) {
        this.remoteExecPool = remoteExecPool;
    }
    protected AbstractExecutor(ObjectPool<Connection> pool) {
        this.pool = pool;
    }

    @Override
    public T execute() throws RemoteExecException {
        return doExecute();
    }

    protected abstract T doExecute() throws RemoteExecException;



    /**
     * With pool settings present, a new GenericObjectPool is built on every call and replaces
     * pool; the executor closes it when done. Otherwise it borrows from the supplied pool. Throws
     * RemoteExecException with the cause if borrowing fails, after closing a pool built here.
     */
    protected  Connection getConnection() {
        Connection conn = null;
        if(remoteExecPool != null) {
            //连接池配置
            pool = new GenericObjectPool<>(new RemoteExecConnectionFactory(remoteExecPool), remoteExecPool);
        }
        try {
            conn = pool.borrowObject();
        } catch (Exception e) {
            if(remoteExecPool != null) {
                pool.close();
            }
            throw new RemoteExecException("获取远程连接异常", e);
        }
        return conn;
    }

}
