/*
 * A one-argument callback; OrderManager passes the order list through it and ignores the result.
 */
package com.hjq.model;

public interface Function1<P, R> {
    R invoke(P p);
}
