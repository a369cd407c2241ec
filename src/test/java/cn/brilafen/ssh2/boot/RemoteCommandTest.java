/*
 * Checks remote command execution against the local server, which runs exec commands through this
 * machine's shell. execCommand must return the exit status, whether through the shared template,
 * per-call settings or a caller's pool. command must return standard output decoded as a whole.
 * Output beyond the channel window must not stall. The executor callback must see stdout and
 * stderr, and a refused login must surface as RemoteExecException.
 */
package cn.brilafen.ssh2.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.ethz.ssh2.Connection;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.executor.RemoteShellExecutor;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;

import java.io.IOException;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RemoteCommandTest extends RemoteHostTest {

    @Test
    void execCommandReturnsExitStatus() {
        assertEquals(3, template.execCommand("exit 3"));
        assertEquals(0, template.execCommand(settings("secret"), "true"));
        GenericObjectPool<Connection> pool = new GenericObjectPool<>(new RemoteExecConnectionFactory(settings("secret")));
        assertEquals(5, template.execCommand(pool, "echo hi; exit 5"));
        // A second call on the same pool checks that the pool still serves commands after the
        // first, with its own status.
        assertEquals(6, template.execCommand(pool, "exit 6"));
    }

    @Test
    void commandReturnsStandardOutput() {
        assertEquals("hello world\n", template.command("echo hello world"));
        // 1401 bytes of UTF-8 in one write, so a 1024-byte read ends inside a character
        assertEquals("x" + "\u00e9".repeat(700), template.command("s=$(printf '\\303\\251%.0s' $(seq 700)); printf \"x$s\""));
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void outputLargerThanTheChannelWindowDoesNotStall() {
        // Produces 100000 'a' bytes. Running it to stdout and again to stderr, then getting length
        // 100000, shows stderr is kept out of command's result. The 60-second timeout fails the
        // test if reading blocks.
        String big = "head -c 100000 /dev/zero | tr '\\0' a";
        assertEquals(100000, template.command(big + "; " + big + " >&2").length());
        assertEquals(0, template.execCommand(big));
    }

    @Test
    void callbackGetsStdoutAndStderr() {
        // ISO-8859-1 maps each byte to one char, so the ASCII lines "out\n" and "err\n" come back
        // unchanged.
        RemoteShellExecutor executor = new RemoteShellExecutor(settings("secret"), "ISO-8859-1", 10000);
        executor.setCmd("echo out; echo err >&2; exit 2");
        StringBuilder seen = new StringBuilder();
        executor.setCallback(new RemoteShellExecutor.Callback() {
            public void getStdoutString(String output) {
                seen.append("stdout:").append(output);
            }

            public void getStderrString(String output) {
                seen.append("stderr:").append(output);
            }
        });
        assertEquals(2, executor.execute());
        // The expected text fixes the order: the stdout callback first, then stderr, each with its
        // whole output.
        assertEquals("stdout:out\nstderr:err\n", seen.toString());
    }

    @Test
    void refusedLoginFails() {
        // The wrong password makes the connection factory throw IOException, which must arrive as
        // the exact cause class.
        RemoteExecException e = assertThrows(RemoteExecException.class, () -> template.execCommand(settings("wrong"), "true"));
        assertEquals(IOException.class, e.getCause().getClass());
    }
}
