/*
 * Wraps a Category as an item in a sectioned list, or makes a header section that holds only a
 * title.
 */
package xyz.vc.foxanime.model

import com.chad.library.adapter.base.entity.SectionEntity

class CategorySection : SectionEntity<Category> {
    constructor(category: Category) : super(category)

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
}
