/*
 * Checks the Spring wiring behind @EnableRemoteShell using ApplicationContextRunner, which builds
 * a fresh context on each run. With spring.ssh2 properties pointing at the test server, the
 * context must yield a ShellClientTemplate that runs commands. With spring.ssh2.enabled=false no
 * template bean may exist, while a run with no properties must still register exactly one.
 */
package cn.brilafen.ssh2.boot;

import static org.assertj.core.api.Assertions.assertThat;

import cn.brilafen.ssh2.boot.annotation.EnableRemoteShell;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

class RemoteShellStartTest extends RemoteHostTest {

    @Configuration
    @EnableRemoteShell
    static class Application {
    }

    /**
     * withPropertyValues returns a new runner, so properties given for one run do not carry into
     * the next.
     */
    ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class);

    @Test
    void enableRemoteShellRegistersTemplateFromProperties() {
        runner.withPropertyValues("spring.ssh2.hostname=127.0.0.1", "spring.ssh2.port=" + server.getPort(),
                "spring.ssh2.username=tester", "spring.ssh2.password=secret", "spring.ssh2.max-total=2",
                "spring.ssh2.test-on-borrow=true", "spring.ssh2.timeout=10000")
                .run(context -> assertThat(context.getBean(ShellClientTemplate.class).command("echo started")).isEqualTo("started\n"));
    }

    @Test
    void enabledPropertySwitchesTemplateOff() {
        runner.withPropertyValues("spring.ssh2.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(ShellClientTemplate.class));
        // No spring.ssh2 keys at all still yields one template bean, so the switch is on unless
        // set to false.
        runner.run(context -> assertThat(context).hasSingleBean(ShellClientTemplate.class));
    }
}
