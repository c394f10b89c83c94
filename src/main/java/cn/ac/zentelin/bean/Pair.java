/*
 * Holds a key and a value set once by the constructor; equals and hashCode both use exactly these
 * two fields, so pairs that are equal always hash alike.
 */
package cn.ac.zentelin.bean;

import java.util.Objects;

/**
 * An immutable pair, equal to another pair with equal key and value.
 */
public class Pair<K, V> {
    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and gives false.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
