/*
 * Builds one component from a dependency container, with kind selecting the recipe and the stored
 * key naming the dependency to use. Kind 0 assembles an installations component itself; kinds 1
 * and 2 and every other value hand the key and container to a registrar's static method.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentRegistrarFactory implements ComponentFactory {
   public final int kind;
   public final QualifiedKey dependency;

   public ComponentRegistrarFactory(QualifiedKey dependency, int kind) {
      this.kind = kind;
      this.dependency = dependency;
   }

   @Override
   public final Object create(RequestConfig container) {
      int kind = this.kind;
      QualifiedKey dependency = this.dependency;
      switch(kind) {
      case 0:
         // The executor is looked up by the stored key, so the key must name an executor the
         // container can supply.
         return new InstallationsComponent((Context)container.get(Context.class),
               ((AppOptions)container.get(AppOptions.class)).getValue(),
               container.getSet(QualifiedKey.of(UserAgentProvider.class)),
               container.getProvider(InfoPublisher.class),
               (Executor)container.getExecutor(dependency));
      case 1:
         return FirebaseMessagingRegistrar.a(dependency, container);
      case 2:
         return FirebasePerfRegistrar.b(dependency, container);
      // Any kind other than 0, 1 or 2 falls through to the remote config registrar.
      default:
         return RemoteConfigRegistrar.a(dependency, container);
      }
   }
}
