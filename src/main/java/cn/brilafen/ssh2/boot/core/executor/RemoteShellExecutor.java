package cn.brilafen.ssh2.boot.core.executor;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;
import cn.brilafen.ssh2.boot.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.pool2.ObjectPool;

/**
 * Runs one shell command on a pooled connection. It returns the exit status, or stdout as a string
 * when stringResult is set.
 */
public class RemoteShellExecutor extends AbstractExecutor {

    /**
     * 日志
     */
    private LogUtil logger = LogUtil.getLogger(getClass());
    /**
     * 编码
     */
    private String charset = "UTF-8";
    private String cmd;
    private Callback callback;
    /**
     * 超时
     */
    private int timeOut = 5 * 60 * 1000;
    private boolean stringResult;

    public RemoteShellExecutor(ObjectPool<Connection> op, String cmd) {
        super(op);
        this.cmd = cmd;
    }

    public RemoteShellExecutor(RemoteExecPool remoteExecPool, String cmd) {
        super(remoteExecPool);
        this.cmd = cmd;
    }
    /**
     * When stringResult is true, doExecute returns stdout instead of the exit status.
     */
    public RemoteShellExecutor(RemoteExecPool remoteExecPool,String cmd,Boolean stringResult) {
        super(remoteExecPool);
        this.stringResult = stringResult;
        this.cmd = cmd;
    }


    /**
     * Overrides only charset and the exit-status timeout; cmd is not set here.
     */
    public RemoteShellExecutor(RemoteExecPool remoteExecPool, String charset, int timeOut) {
        super(remoteExecPool);
        this.charset = charset;
        this.timeOut = timeOut;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Blocks until the stream reports end of input. It reads 1024-byte chunks and decodes the
     * whole input with charset, so a character split across two chunks stays whole.
     */
    private String stream2String(InputStream inputStream, String charset) throws Exception {
        byte[] buff = new byte[1024];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(buff.length);
        int len;
        while ((len = inputStream.read(buff)) != -1) {
            bytes.write(buff, 0, len);
        }
        return bytes.toString(charset);
    }


    @Override
    protected Object doExecute() throws RemoteExecException {
            Connection conn = getConnection();
            Object result = 0;
            try {
                logger.info("remote exec begin,cmd : {}", cmd);
                long st = System.currentTimeMillis();
                Session session = conn.openSession();
                session.execCommand(cmd);
                // 获取控制台打印
                // Both streams are read in the background from here on: output that nobody reads
                // fills the channel window and stops the command before it exits.
                InputStream stdout = new StreamGobbler(session.getStdout());
                InputStream stderr = new StreamGobbler(session.getStderr());
                /**
                 * 如果设置了 callback,读取控制台的标准输出和错误输出并转换成字符串回调
                 */
                if (callback != null) {
                    String outStr = stream2String(stdout, charset);
                    String outErr = stream2String(stderr, charset);
                    callback.getStdoutString(outStr);
                    callback.getStderrString(outErr);
                }
                /**
                 * 只有2中状态 1. 超时 2. 命令执行成功
                 */
                session.waitForCondition(ChannelCondition.EXIT_STATUS, timeOut);
                long et = System.currentTimeMillis();

                // 执行成功后,执行结果状态
                if(stringResult) {
                    // Reads the rest of stdout, to the end of the stream.
                    result = stream2String(stdout, charset);

                }else{
                    // Integer taken from the session; it may be null if no exit status arrived
                    // within timeOut.
                    result = session.getExitStatus();
                }

                logger.info("remote exec complate,time :{} , result status :{}, cmd : {}", et - st, result, cmd);
                session.close();
            } catch (Exception e) {
                logger.error("remote auth error,msg :{}", e.getMessage());
                // Any failure of the command surfaces as RemoteExecException with the cause attached.
                throw new RemoteExecException("远程调用脚本异常", e);
            }finally {
                // The connection is returned; a pool built from the settings is then closed, while a
                // pool passed in by the caller stays open for its next command.
                try {
                    pool.returnObject(conn);
                    if(remoteExecPool != null) {
                        pool.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



        return result;
    }

    /**
     * Receives the full stdout and stderr text after both streams have been read to the end.
     */
    public interface Callback {

        void getStdoutString(String output);

        void getStderrString(String output);
    }

}
