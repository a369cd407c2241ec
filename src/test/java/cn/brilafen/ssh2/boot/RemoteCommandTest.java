package cn.brilafen.ssh2.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.ethz.ssh2.Connection;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.executor.RemoteShellExecutor;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.junit.jupiter.api.Test;

class RemoteCommandTest extends RemoteHostTest {

    @Test
    void execCommandReturnsExitStatus() {
        assertEquals(3, template.execCommand("exit 3"));
        assertEquals(0, template.execCommand(settings("secret"), "true"));
        GenericObjectPool<Connection> pool = new GenericObjectPool<>(new RemoteExecConnectionFactory(settings("secret")));
        assertEquals(5, template.execCommand(pool, "echo hi; exit 5"));
    }

    @Test
    void commandReturnsStandardOutput() {
        assertEquals("hello world\n", template.command("echo hello world"));
    }

    @Test
    void callbackGetsStdoutAndStderr() {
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
        assertEquals("stdout:out\nstderr:err\n", seen.toString());
    }

    @Test
    void refusedLoginFails() {
        assertThrows(RemoteExecException.class, () -> template.execCommand(settings("wrong"), "true"));
    }
}
