/*
 * Spring Boot entry point that builds a context with the remote shell enabled, runs one template
 * call, then closes the context so the process ends after that call. The runner bean takes the
 * ShellClientTemplate from the context and picks the call from the first non-option argument; the
 * remaining non-option arguments are its operands.
 */
package cn.brilafen.ssh2.boot.example;

import cn.brilafen.ssh2.boot.ShellClientTemplate;
import cn.brilafen.ssh2.boot.annotation.EnableRemoteShell;

import java.util.List;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Example host application: takes spring.ssh2.* settings as --options and runs the template call
 * that its other arguments name: exec CMD, command CMD, put LOCALFILE REMOTEDIR, get REMOTEFILE LOCALDIR.
 */
@SpringBootApplication
@EnableRemoteShell
public class ExampleApplication {

    public static void main(String[] args) {
        // Runners have finished by the time run returns, so closing the context here comes after
        // the chosen call and releases the context's beans.
        SpringApplication.run(ExampleApplication.class, args).close();
    }

    @Bean
    ApplicationRunner run(ShellClientTemplate shellClientTemplate) {
        return (ApplicationArguments arguments) -> {
            // getNonOptionArgs drops every --option, so "--spring.ssh2.hostname=h exec ls" gives
            // ["exec", "ls"]. An empty list makes get(0) throw IndexOutOfBoundsException, and so
            // does a call given too few operands at get(1) or get(2).
            List<String> args = arguments.getNonOptionArgs();
            switch (args.get(0)) {
                case "exec" -> System.out.println(shellClientTemplate.execCommand(args.get(1)));
                // println for exec because execCommand returns the exit status; print for command
                // because the tests show its result already ends with the output's own newline.
                case "command" -> System.out.print(shellClientTemplate.command(args.get(1)));
                case "put" -> shellClientTemplate.putFile(args.get(1), args.get(2));
                case "get" -> shellClientTemplate.getFile(args.get(1), args.get(2));
                default -> throw new IllegalArgumentException("unknown call: " + args.get(0));
            }
        };
    }
}
