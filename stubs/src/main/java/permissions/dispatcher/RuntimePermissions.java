// Stand-in for PermissionsDispatcher's @RuntimePermissions (an outside library not available
// here): marks a class that asks for permissions at run time.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
