package app.message

import com.talrerel.osmose.core.model.objects.server.Category

/** The category a catalog error concerns, as [ErrorMapper.register] logs it. */
data class ErrorCategoryContext(val category: Category?) {
    override fun toString(): String = "category ${category?.id()} ${category?.name}"
}
