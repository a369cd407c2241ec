/*
 * Builds the ShellClientTemplate bean from bound configuration properties, copying connection,
 * pool and timeout settings onto it. The whole configuration is skipped only when
 * spring.ssh2.enabled holds a value other than true; when the property is absent it still applies.
 */
package cn.brilafen.ssh2.boot.autoconfigure;

import cn.brilafen.ssh2.boot.ShellClientTemplate;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(prefix = "spring.ssh2", name = "enabled", havingValue = "true", matchIfMissing = true)
@EnableConfigurationProperties(RemoteShellProperties.class)
public class RemoteShellAutoConfiguration {

    /**
     * Injected through the constructor; Spring supplies the bound instance that
     * EnableConfigurationProperties registers.
     */
    private RemoteShellProperties remoteShellProperties;

    public RemoteShellAutoConfiguration(RemoteShellProperties remoteShellProperties){
        this.remoteShellProperties = remoteShellProperties;
    }
    /**
     * Each setter copies one property unchanged, with no defaults or checks applied here. Whatever
     * the properties hold, including nulls or zeros, is passed on as it is.
     */
    @Bean
    public ShellClientTemplate shellClientTemplate(){
        ShellClientTemplate shellClientTemplate = new ShellClientTemplate();
        shellClientTemplate.setHostname(remoteShellProperties.getHostname());
        shellClientTemplate.setUsername(remoteShellProperties.getUsername());
        shellClientTemplate.setPort(remoteShellProperties.getPort());
        shellClientTemplate.setPassword(remoteShellProperties.getPassword());
        shellClientTemplate.setMinIdle(remoteShellProperties.getMinIdle());
        shellClientTemplate.setMaxTotal(remoteShellProperties.getMaxTotal());
        shellClientTemplate.setTestOnBorrow(remoteShellProperties.isTestOnBorrow());
        shellClientTemplate.setTestOnCreate(remoteShellProperties.isTestOnCreate());
        shellClientTemplate.setTestOnReturn(remoteShellProperties.isTestOnReturn());
        shellClientTemplate.setTimeBetweenEvictionRunsMillis(remoteShellProperties.getTimeBetweenEvictionRunsMillis());
        shellClientTemplate.setMinEvictableIdleTimeMillis(remoteShellProperties.getMinEvictableIdleTimeMillis());
        shellClientTemplate.setTimeout(remoteShellProperties.getTimeout());
        shellClientTemplate.setCharset(remoteShellProperties.getCharset());
        return shellClientTemplate;
    }
}
