package cn.brilafen.ssh2.boot.core.exception;

/**
 * Unchecked failure of a remote execution; the cause carries the underlying error.
 */
public class RemoteExecException extends RuntimeException {

    public RemoteExecException(String message, Throwable cause) {
        super(message, cause);
    }
}
