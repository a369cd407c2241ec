/*
 * Single operation against a remote host, run through execute().
 */
package cn.brilafen.ssh2.boot.core.executor;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;

public interface Executor<T>  {

    T execute() throws RemoteExecException;
}
