package com.jp.comp.grid;

/**
 * Base of the grid cell filters
 */
public class Filter {
}
