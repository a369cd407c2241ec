/*
 * Marker annotation that, placed on a configuration class, imports the auto-configuration so the
 * template bean gets registered.
 */
package cn.brilafen.ssh2.boot.annotation;

import cn.brilafen.ssh2.boot.autoconfigure.RemoteShellAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(RemoteShellAutoConfiguration.class)
public @interface EnableRemoteShell {
}
