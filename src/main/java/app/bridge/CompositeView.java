/*
 * Joins BaseView and Producer under one type R, adding no members of its own.
 */
package app.bridge;

import core.Producer;

public interface CompositeView<R> extends BaseView<R>, Producer<R> {
}
