/*
 * Checks the file-transfer calls against the local SSH server, whose SCP and SFTP serve this
 * machine's files; the two @TempDir directories act as the local and remote sides. Each transfer
 * runs several ways: through the shared template, through the template with per-call settings, and
 * through executors over a pool the test owns. Each test checks the copied contents. Template
 * calls must leave the count of registered pools unchanged, and executors must give back borrowed
 * connections.
 */
package cn.brilafen.ssh2.boot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.ethz.ssh2.Connection;

import cn.brilafen.ssh2.boot.core.exception.RemoteExecException;
import cn.brilafen.ssh2.boot.core.executor.GetFileExecutor;
import cn.brilafen.ssh2.boot.core.executor.PutFileExecutor;
import cn.brilafen.ssh2.boot.core.pool.RemoteExecConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.management.ObjectName;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTransferTest extends RemoteHostTest {

    @TempDir
    Path local;
    @TempDir
    Path remote;

    /**
     * A fresh pool with default limits whose connections log in with the server's real password.
     * It is owned by the test, not by the template.
     */
    GenericObjectPool<Connection> callerPool() {
        return new GenericObjectPool<>(new RemoteExecConnectionFactory(settings("secret")));
    }

    /** Each GenericObjectPool stands in JMX from its start until it is closed. */
    static int openPools() throws Exception {
        // Counts registered MBeans matching the pool pattern. Equal counts before and after a call
        // mean that call left no extra pool registered.
        return ManagementFactory.getPlatformMBeanServer().queryNames(new ObjectName("org.apache.commons.pool2:type=GenericObjectPool,*"), null).size();
    }

    @Test
    void putFileCopiesLocalFileIntoRemoteDirectory() throws Exception {
        Path a = Files.writeString(local.resolve("a.txt"), "first");
        Path b = Files.writeString(local.resolve("b.txt"), "second");
        Path c = Files.writeString(local.resolve("c.txt"), "third");
        // Taken after the files exist and before the template calls, so only those calls can
        // change it.
        int pools = openPools();
        template.putFile(a.toString(), remote.toString());
        template.putFile(settings("secret"), b.toString(), remote.toString());
        assertEquals(pools, openPools());
        GenericObjectPool<Connection> pool = callerPool();
        new PutFileExecutor(pool, c.toString(), remote.toString()).execute();
        // Zero active after execute means PutFileExecutor gave its borrowed connection back to the
        // caller's pool.
        assertEquals(0, pool.getNumActive());
        assertEquals("first", Files.readString(remote.resolve("a.txt")));
        assertEquals("second", Files.readString(remote.resolve("b.txt")));
        assertEquals("third", Files.readString(remote.resolve("c.txt")));
    }

    @Test
    void putFileSendsBytesUnderTheGivenName() throws Exception {
        // Includes 0 and 255, so any text conversion along the way would change the bytes and fail
        // assertArrayEquals.
        byte[] data = {0, 1, 2, (byte) 255};
        template.putFile(data, "data.bin", remote.toString());
        assertArrayEquals(data, Files.readAllBytes(remote.resolve("data.bin")));
    }

    @Test
    void getFileCopiesRemoteFileIntoLocalDirectory() throws Exception {
        Path file = Files.writeString(remote.resolve("r.txt"), "remote content");
        // One directory per call path, so each copy of r.txt is checked on its own and none
        // overwrites another.
        String[] dirs = new String[4];
        for (int i = 0; i < dirs.length; i++) {
            dirs[i] = Files.createDirectory(local.resolve("d" + i)).toString();
        }
        int pools = openPools();
        template.getFile(file.toString(), dirs[0]);
        template.getFile(settings("secret"), file.toString(), dirs[1]);
        assertEquals(pools, openPools());
        GenericObjectPool<Connection> pool = callerPool();
        // This run passes null in the second argument; the run below passes a RemoteExecPool
        // there. Both must deliver the file.
        new GetFileExecutor(pool, null, file.toString(), dirs[2]).execute();
        assertEquals(0, pool.getNumActive());
        new GetFileExecutor(callerPool(), settings("secret"), file.toString(), dirs[3]).execute();
        for (String dir : dirs) {
            assertEquals("remote content", Files.readString(Path.of(dir, "r.txt")));
        }
        // Fetching must leave the remote file in place with its content intact.
        assertEquals("remote content", Files.readString(file));
    }

    @Test
    void getFileWritesRemoteFileIntoStream() throws Exception {
        Path file = Files.writeString(remote.resolve("s.txt"), "streamed");
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        template.getFile(file.toString(), target);
        assertEquals("streamed", target.toString());
    }

    @Test
    void failedTransfersThrow() {
        // Covers three failures: a missing remote file, a missing local file, and a missing local
        // file with a wrong password. All must surface as RemoteExecException.
        String missing = local.resolve("missing.txt").toString();
        assertThrows(RemoteExecException.class, () -> template.getFile(remote.resolve("missing.txt").toString(), local.toString()));
        assertThrows(RemoteExecException.class, () -> template.putFile(missing, remote.toString()));
        assertThrows(RemoteExecException.class, () -> template.putFile(settings("wrong"), missing, remote.toString()));
    }
}
