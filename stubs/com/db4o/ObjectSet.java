/*
 * Stand-in for db4o, which no registry here serves: the result of a query, in store order.
 */
package com.db4o;

import java.util.ArrayList;

public class ObjectSet<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;
}
