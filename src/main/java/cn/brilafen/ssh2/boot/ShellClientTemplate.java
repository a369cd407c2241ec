/*
 * Gives callers one-call methods for running remote commands and copying files over SSH, each
 * building a fresh executor and running it once. Methods without a pool argument take their
 * settings from initRemoteExecPool() of the inherited accessor. The executors then build a pool
 * from those settings and close it when done, so no connection outlives the call.
 */
package cn.brilafen.ssh2.boot;

import ch.ethz.ssh2.Connection;

import cn.brilafen.ssh2.boot.core.executor.GetFileExecutor;
import cn.brilafen.ssh2.boot.core.executor.PutFileExecutor;
import cn.brilafen.ssh2.boot.core.executor.RemoteShellExecutor;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;
import cn.brilafen.ssh2.boot.core.pool.ShellClientAccessor;

import java.io.OutputStream;

import org.apache.commons.pool2.ObjectPool;

public class ShellClientTemplate extends ShellClientAccessor {


    /**
     * Borrows from the caller's pool and hands the connection back afterwards, leaving that pool
     * open. The result is the command's exit status, unboxed from the Object that execute()
     * returns.
     */
    public int execCommand(ObjectPool<Connection> op,String execCommand) {
        RemoteShellExecutor executor = new RemoteShellExecutor(op,execCommand);
        int result = (int) executor.execute();
        return result;
    }
    public int execCommand(RemoteExecPool remoteExecPool,String execCommand) {
        RemoteShellExecutor executor = new RemoteShellExecutor(remoteExecPool,execCommand);
        int result = (int) executor.execute();
        return result;
    }
    public int execCommand(String execCommand) {
        RemoteShellExecutor executor = new RemoteShellExecutor(initRemoteExecPool(),execCommand);
        int result = (int) executor.execute();
        return result;
    }
    /**
     * Passes true for stringResult, so the executor returns everything the command wrote to stdout
     * instead of its exit status.
     */
    public String command(String execCommand) {
        RemoteShellExecutor executor = new RemoteShellExecutor(initRemoteExecPool(),execCommand,true);
        String result = (String) executor.execute();
        return result;
    }
    public void putFile(String localFile,String remoteTargetDirectory){
        PutFileExecutor executor = new PutFileExecutor(initRemoteExecPool(),localFile,remoteTargetDirectory);
        executor.execute();
    }
    /**
     * Sends the bytes in data rather than reading a local file, and localFile only gives the name
     * the file gets inside the remote directory.
     */
    public void putFile(byte[] data,String localFile,String remoteTargetDirectory){
        PutFileExecutor executor = new PutFileExecutor(initRemoteExecPool(),data,localFile,remoteTargetDirectory);
        executor.execute();
    }
    public void putFile(RemoteExecPool remoteExecPool,String localFile,String remoteTargetDirectory){
        PutFileExecutor executor = new PutFileExecutor(remoteExecPool,localFile,remoteTargetDirectory);
        executor.execute();
    }
    public void getFile(String remoteFile,String localTargetDirectory){
        GetFileExecutor executor = new GetFileExecutor(initRemoteExecPool(),remoteFile,localTargetDirectory);
        executor.execute();
    }
    /**
     * The downloaded file is written into target instead of a local directory.
     */
    public void getFile(String remoteFile, OutputStream target){
        GetFileExecutor executor = new GetFileExecutor(initRemoteExecPool(),remoteFile,target);
        executor.execute();
    }
    public void getFile(RemoteExecPool remoteExecPool,String remoteFile,String localTargetDirectory){
        GetFileExecutor executor = new GetFileExecutor(remoteExecPool,remoteFile,localTargetDirectory);
        executor.execute();
    }

}
