/*
 * SchedulerBase subclass adding nothing beyond a public no-argument constructor.
 */
package unnamed;

public final class DefaultScheduler2 extends SchedulerBase {

    public DefaultScheduler2() {}
}
