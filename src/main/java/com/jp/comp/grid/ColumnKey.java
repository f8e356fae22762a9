package com.jp.comp.grid;

/** Identifies the kind of values of a grid column for choosing their formatter. */
public class ColumnKey
{
}
