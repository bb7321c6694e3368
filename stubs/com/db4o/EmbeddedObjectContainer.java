/*
 * Stand-in for db4o, which no registry here serves: an object store kept in one file. The stored
 * objects, and all that they reach, are written by XStream on commit as one graph, so an object
 * shared by two stored objects comes back as one; XStream calls no constructor on reading.
 */
package com.db4o;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EmbeddedObjectContainer {

    private static final XStream XSTREAM = new XStream();

    static {
        // The file holds the app's own objects and the JDK types that XStream allows already.
        XSTREAM.allowTypesByWildcard(new String[] { "nz.co.garlalor.**" });
    }

    private final File file;
    private List<Object> objects;
    private boolean closed = false;

    EmbeddedObjectContainer(File file) {
        this.file = file;
        this.objects = readCommitted();
    }

    /**
     * Adds an object that the store does not hold yet; one that it holds is written again on commit.
     */
    public void store(Object object) {
        if (indexOf(object) < 0) {
            objects.add(object);
        }
    }

    public void delete(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            objects.remove(index);
        }
    }

    public void commit() {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            XSTREAM.toXML(objects, out);
        } catch (IOException e) {
            throw new IllegalStateException("unable to write " + file, e);
        }
    }

    /**
     * Goes back to what was last committed; the objects read before are no longer held.
     */
    public void rollback() {
        objects = readCommitted();
    }

    public Query query() {
        return new Query(objects);
    }

    public <T> ObjectSet<T> query(Class<T> type) {
        Query query = query();
        query.constrain(type);
        return query.execute();
    }

    /**
     * The stored objects of the predicate's candidate type for which match is true.
     */
    @SuppressWarnings("unchecked")
    public <T> ObjectSet<T> query(Predicate<T> predicate) {
        ObjectSet<T> result = query((Class<T>) predicate.candidateType());
        result.removeIf(candidate -> !predicate.match(candidate));
        return result;
    }

    public EmbeddedObjectContainer ext() {
        return this;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * What was not committed is dropped.
     */
    public void close() {
        closed = true;
    }

    private int indexOf(Object object) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private List<Object> readCommitted() {
        if (!file.exists()) {
            return new ArrayList<Object>();
        }
        return (List<Object>) XSTREAM.fromXML(file);
    }
}
