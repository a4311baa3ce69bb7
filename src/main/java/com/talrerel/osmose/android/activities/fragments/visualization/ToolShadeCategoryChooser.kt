/*
 * Shows a chooser of shade categories inside the configurator. onCreate reads a
 * ConfigurationViewCategoryChooser from the fragment arguments, and onCreateView inflates the
 * layout and hands the binding to a ShadeCategoryChooserBinder through runWhenReady. From onAttach
 * to onDetach the fragment is registered as a listener on the ConfiguratorPresenter. bindCategory
 * fills one category cell with its photo, name and counts, and dims every category except the
 * active one.
 */
package com.talrerel.osmose.android.activities.fragments.visualization

import app.context.AppContext

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewCategoryChooser
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory
import app.configurator4.ConfiguratorPresenter
import app.dialogs.BundleExtras
import app.files.FileCache
import com.bumptech.glide.request.RequestOptions
import app.visualization.MaterialChooserFragment
import app.visualization.ShadeCategoryChooserBinder
import java.io.Serializable
import java.util.Locale

class ToolShadeCategoryChooser : BaseFragment<MaterialChooserFragment>() {
    /**
     * Set in onCreate from the arguments. Because it is lateinit, reading it before onCreate
     * throws.
     */
    lateinit var configuration: ConfigurationViewCategoryChooser

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppContext.presenter<ConfiguratorPresenter>().addListener(this)
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // Ensures the cache holder is initialized
        FileCache
        val configurationViewCategoryChooser: Serializable?
        val args: Bundle = requireArguments()
        // Above SDK level 33 the value is read through BundleExtras. Older levels use the
        // deprecated untyped getSerializable with the same key and then cast the result.
        if (Build.VERSION.SDK_INT > 33) {
            configurationViewCategoryChooser = BundleExtras.getShadeCategoryChooserItem(args)
        } else {
            @Suppress("deprecation")
            configurationViewCategoryChooser =
                args.getSerializable("tool_shade_category_chooser_item_key") as ConfigurationViewCategoryChooser?
        }
        // A missing argument fails here with IllegalStateException and this message, so the
        // fragment must be created with the item stored under
        // tool_shade_category_chooser_item_key.
        configuration = checkNotNull(configurationViewCategoryChooser) {
            "Could not retrieve tool_shade_category_chooser_item_key serializable value."
        } as ConfigurationViewCategoryChooser
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(
            R.layout.stressless_shade_category_chooser,
            container,
            false,
        )
        bindView(root, savedInstanceState)
        // The category list itself is bound by ShadeCategoryChooserBinder, which gets this
        // fragment and is handed over through runWhenReady instead of being called directly.
        runWhenReady(ShadeCategoryChooserBinder(this))
        return root
    }

    override fun onDetach() {
        AppContext.presenter<ConfiguratorPresenter>().removeListener(this)
        super.onDetach()
    }

    override fun createViewContent(root: View): MaterialChooserFragment =
        MaterialChooserFragment(root)

    companion object {
        // Fills one category cell. Glide loads the photo from the FileCache local path of its
        // document and scales it with fitCenter. When the category has no photo, the placeholder
        // drawable is shown instead.
        @Suppress("unused")
        fun bindCategory(
            fragment: ToolShadeCategoryChooser,
            view: TalrerelImageView,
            title: TalrerelTextView,
            details: TalrerelTextView,
            category: ShadeCategory,
            activeCategory: ShadeCategory,
        ) {
            val photo = category.photo()
            if (photo != null) {
                Glide
                    .with(fragment)
                    .load(FileCache.getLocalPath(photo.asDocument()))
                    .apply(
                        RequestOptions()
                            .fitCenter(),
                    )
                    .into(view)
            } else {
                view.setImageResource(R.drawable.placeholder_no_photo)
            }
            title.text = category.name
            val categoryPartsCount = category.partsCount
            // When partsCount is null, details is made INVISIBLE, so it keeps its space and its
            // old text. Otherwise, counts of 12 and 3 give the parts count and colors label on the
            // first line and the subcategory count and categories label on the second.
            val visibility = if (categoryPartsCount != null) {
                details.text = String.format(
                    Locale.getDefault(),
                    "%d %s\n%d %s",
                    categoryPartsCount,
                    fragment.getString(R.string.colors),
                    category.subcategoriesCount(),
                    fragment.getString(R.string.categories),
                )
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            details.visibility = visibility
            // Only the category equal to activeCategory stays fully opaque. Every other one has
            // its image, title and details drawn at 0.3 alpha.
            val alpha = if (category == activeCategory) 1f else 0.3f
            title.alpha = alpha
            details.alpha = alpha
            view.alpha = alpha
        }
    }
}
