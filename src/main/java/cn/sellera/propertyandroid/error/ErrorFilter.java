/*
 * Contract for deciding whether a given throwable should be handled.
 */
package cn.sellera.propertyandroid.error;

public interface ErrorFilter {
    boolean shouldHandle(Throwable e);
}
