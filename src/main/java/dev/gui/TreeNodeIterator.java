/*
 * Walks all nodes of a TreeModel depth first, with each parent before its children, using a
 * LinkedList as a stack of pending nodes. reset must be called first, because the stack starts
 * empty and hasNext is false until then.
 */
package dev.gui;

import java.util.LinkedList;

import javax.swing.tree.TreeModel;

/** Walks all nodes of a tree model, depth first, root first. */
public class TreeNodeIterator
{
  public TreeNodeIterator(TreeModel model)
  {
    this.model = model;
  }

  public void reset()
  {
    pending.clear();
    if (model.getRoot() != null)
      pending.add(model.getRoot());
  }

  public boolean hasNext()
  {
    return !pending.isEmpty();
  }

  public Object next()
  {
    Object node = pending.removeFirst();
    // Children are pushed last to first, so child 0 comes out next. With root R, children A and B,
    // and A1 under A, the order is R, A, A1, B.
    for (int i = model.getChildCount(node) - 1; i >= 0; i--)
      pending.addFirst(model.getChild(node, i));
    return node;
  }

  final TreeModel model;
  final LinkedList pending = new LinkedList();
}
