/*
 * Stand-in for the remote host, which these machines lack: a small SSH server on Apache MINA SSHD.
 * It logs in one user by password, runs exec commands through this machine's shell, and serves
 * this machine's files over SCP and SFTP. Test code only; it is not part of the library.
 */
package cn.brilafen.ssh2.boot.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.kex.KeyExchangeFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class RemoteHostServer {

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one, which getPort() then tells.
     */
    public static SshServer start(int port, String username, String password) throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm("RSA");
        sshd.setKeyPairProvider(hostKey);
        // ganymed-ssh2 build210 only knows the SHA-1 Diffie-Hellman key exchanges
        List<KeyExchangeFactory> kex = new ArrayList<>(sshd.getKeyExchangeFactories());
        kex.addAll(NamedFactory.setUpTransformedFactories(true,
                List.of(BuiltinDHFactories.dhg14, BuiltinDHFactories.dhgex, BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
        sshd.setKeyExchangeFactories(kex);
        sshd.setPasswordAuthenticator((user, pass, session) -> username.equals(user) && password.equals(pass));
        sshd.setCommandFactory(new ScpCommandFactory.Builder().withDelegate(ProcessShellCommandFactory.INSTANCE).build());
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.start();
        return sshd;
    }

    /**
     * Arguments: port, username, password. Runs until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        SshServer sshd = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("SSH stand-in listening on 127.0.0.1:" + sshd.getPort());
        Thread.currentThread().join();
    }
}
