/*
 * Runtime-retained javax.inject scope annotation; a component carrying it keeps one instance per
 * scoped binding.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
