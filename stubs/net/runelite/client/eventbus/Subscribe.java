// Stand-in for the client's event subscription annotation.
package net.runelite.client.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * No priority element here, so subscribers run only in registration order.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe
{
}
