/*
 * Uploads a local file, or an in-memory byte array under a given name, to a remote directory over
 * SCP. It borrows one connection and copies the data. Then it closes that connection, drops it
 * from the pool, and closes the pool when it was built from settings here.
 */
package cn.brilafen.ssh2.boot.core.executor;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;

import java.io.IOException;

import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;

public class PutFileExecutor extends AbstractExecutor<Object> {
    private  String localFile;
    private  String remoteTargetDirectory;
    /**
     * When non-null, these bytes are sent and localFile only names the remote file.
     */
    private  byte[] data;
    private  String[] localFiles;


    /**
     * Uses the caller's pool as is. doExecute borrows from it through getConnection() and leaves
     * it open afterwards.
     */
    public PutFileExecutor(ObjectPool pool,String localFile, String remoteTargetDirectory) {
        super(pool);
        this.localFile = localFile;
        this.remoteTargetDirectory= remoteTargetDirectory;
    }
    public PutFileExecutor(RemoteExecPool remoteExecPool,byte[] data, String localFile, String remoteTargetDirectory) {
        super(remoteExecPool);
        this.data= data;
        this.localFile = localFile;
        this.remoteTargetDirectory= remoteTargetDirectory;
    }
    public PutFileExecutor(RemoteExecPool remoteExecPool,String localFile, String remoteTargetDirectory) {
        super(remoteExecPool);
        this.localFile = localFile;
        this.remoteTargetDirectory= remoteTargetDirectory;
    }

    @Override
    protected Object doExecute() throws RemoteExecException {
        Connection conn = null;
        // Without settings the connection comes from the supplied pool. With settings, a new pool
        // is made for this one upload and closed again if borrowing fails.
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
            SCPClient scpClient = conn.createSCPClient();
            if(data!=null) {
                scpClient.put(data,localFile, remoteTargetDirectory);
            }else {
                scpClient.put(localFile, remoteTargetDirectory);
            }
            System.out.println("13454"+remoteTargetDirectory+localFile.substring(localFile.lastIndexOf("\\") + 1).replace("\\",""));
        } catch (IOException e) {
            throw new RemoteExecException("远程上传文件异常", e);
        } finally {
            // The connection is closed and given up to the pool, which then no longer counts it as
            // borrowed; a pool built here from the settings is closed too.
            conn.close();
            try {
                // Uses invalidateObject rather than returnObject, so the closed connection is
                // destroyed and the pool never lends it out again.
                pool.invalidateObject(conn);
                if(remoteExecPool != null) {
                    pool.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
