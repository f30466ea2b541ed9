package com.outsource.factory;

/**
 * Marks a page (BaseNewsListFragment) that an outsourced module may build in place of the app's
 * own; it adds no members.
 */
public interface IOutsourceFactory {
}
