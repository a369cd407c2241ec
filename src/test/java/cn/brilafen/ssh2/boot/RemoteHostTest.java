package cn.brilafen.ssh2.boot;

import cn.brilafen.ssh2.boot.core.pool.RemoteExecPool;
import cn.brilafen.ssh2.boot.stub.RemoteHostServer;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the remote host's stand-in on a free port and points a template at it.
 */
abstract class RemoteHostTest {

    static SshServer server;
    static ShellClientTemplate template = new ShellClientTemplate();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server take a free port, which getPort then reports.
        server = RemoteHostServer.start(0, "tester", "secret");
        template.setHostname("127.0.0.1");
        template.setPort(server.getPort());
        template.setUsername("tester");
        template.setPassword("secret");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    static RemoteExecPool settings(String password) {
        RemoteExecPool remoteExecPool = new RemoteExecPool();
        remoteExecPool.setHostname("127.0.0.1");
        remoteExecPool.setPort(server.getPort());
        remoteExecPool.setUsername("tester");
        remoteExecPool.setPassword(password);
        return remoteExecPool;
    }
}
