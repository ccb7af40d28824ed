/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.enums

/** What a treemap does with labels that don't fit their item. */
enum class LabelsDisplayMode { ALWAYS_SHOW, CLIP, DROP }

/** How a treemap reads its rows: as a table of (id, parent) rows or as a nested tree. */
enum class TreeFillingMethod { AS_TABLE, AS_TREE }
