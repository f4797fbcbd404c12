/*
 * Gives AWT focus traversal an order taken from a Vector of components that the caller fills with
 * add and edits with Remove and Clear. The traversal overrides step through that list by position
 * and ignore the focusCycleRoot argument. A component that is not listed, or a move past either
 * end, falls back to the first or last listed component, so traversal wraps around. An empty list
 * yields null.
 */
package garvedor.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/**
 * focustraversal policy for use vector save the data components
 * you can set the focus list by add function.
 * IndexOf get the special component index
 * Remove component form the list by index
 */

public class FocusVectorPolicy extends FocusTraversalPolicy {
    protected Vector _data = new Vector();

    public void add(Component A) {
        _data.add(A);
    }

    public int IndexOf(Component A) {
        return _data.indexOf(A);
    }

    public void Remove(int Index) {
        _data.remove(Index);
    }

    public void Clear() {
        _data.clear();
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot,
                                       Component aComponent) {
        // A component that is not listed (index -1), or the last entry, wraps to the first entry;
        // with three entries, index 2 returns entry 0.
        int i = _data.indexOf(aComponent);
        if (i < 0 || i >= _data.size() - 1)
            return getDefaultComponent(focusCycleRoot);
        else
            return (Component) _data.elementAt(i + 1);
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot,
                                        Component aComponent) {
        // A component that is not listed, or the first entry (index 0), wraps to the last entry;
        // with three entries, index 0 returns entry 2.
        int i = _data.indexOf(aComponent);
        if (i <= 0 || i >= _data.size())
            return getLastComponent(focusCycleRoot);
        else
            return (Component) _data.elementAt(i - 1);
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
        return _data.size() == 0 ? null : (Component) _data.elementAt(0);
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
        return _data.size() == 0 ? null : (Component) _data.elementAt(0);
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
        return _data.size() == 0 ? null :
                (Component) _data.elementAt(_data.size() - 1);
    }
}
