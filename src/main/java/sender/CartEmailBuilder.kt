/*
 * Builds the cart e-mail (subject, plain body, optional HTML body and file attachments) from the
 * sender controller's recap views. The layout is chosen from integer resource settings and the
 * resolved EmailStyle. invoke first gathers the subject, mail and part styles into one
 * MailGenerationOptions. It then appends to a single StringBuilder, in order: an opening section
 * (HTML head with logo or header, or a text introduction), one block per sorted project recap
 * holding one block per configuration, and a price, contact and courtesy footer. Local counters
 * and flags such as configIndex and hasDisplayedPrice carry state across the project loop and into
 * the footer.
 */
package sender

import app.core.ValueUtils
import app.core.AppComponents
import app.datalayer.factory.DataLayer
import app.dispatch.DateAndUrlUtils
import app.files.FileCache
import app.mail.EmailStyle
import app.mail.EmailTemplates
import app.mail.MailGenerationOptions
import mail.MailContent
import app.mail.PartGenerationStyle
import app.mail.ProjectRecapBuilder
import app.mail.SubjectStyle
import app.pricing.PriceCellFormat
import app.pricing.RecapTextFormatter
import app.quote.DateFormats
import app.quote.ModelComparator
import app.quote.ModuleSummaryWriter
import app.quote2.CartProcessManager
import app.util2.CssClassList
import app.util2.HtmlBuilder
import app.util2.Pair2
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.furniture.ParametricType
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewAccessoryHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewFurniture
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewShadeHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.Zone
import com.talrerel.osmose.core.model.utils.PriceUtils
import com.talrerel.osmose.core.model.utils.StresslessTextsUtils
import java.io.File
import java.util.Date

/**
 * Implements () -> MailContent, so an instance can be passed wherever such a function is expected.
 * When it is invoked, cart must have a non-null activity and a non-null items collection, because
 * both are dereferenced with !!.
 */
class CartEmailBuilder(
    val cart: SenderControllerImpl,
    val options: CartProcessManager,
) : () -> MailContent {
    /**
     * Keeps no state in fields between calls. Each invocation rebuilds the whole message from the
     * cart and options as they are at that moment.
     */
    override fun invoke(): MailContent {
        val context = cart.activity!!

        // Chooses the SubjectStyle from the mail_subject_mode_value integer setting by matching it
        // against the two subject-mode keys. CLASSIC is passed last as the fallback, so any other
        // value gives the classic subject.
        val subjectStyle = DateAndUrlUtils.mapIntegerResource(
            context,
            R.integer.mail_subject_mode_value,
            mapOf(
                R.integer.mail_subject_mode_product_names to SubjectStyle.PRODUCT_NAMES,
                R.integer.mail_subject_mode_classic to SubjectStyle.CLASSIC,
            ),
            SubjectStyle.CLASSIC,
        )

        // Mail style resolution is left to the controller, which receives the process options.
        // Everything below branches on the EmailStyle it returns.
        val emailStyle = cart.resolveMailStyle(options)

        // This reads the part mode setting; the result is PART_FAMILY or
        // CLASSIC only when that value equals one of the part-mode keys, otherwise it falls back
        // to CLASSIC.
        val partGenerationStyle = DateAndUrlUtils.mapIntegerResource(
            context,
            R.integer.mail_part_mode_value,
            mapOf(
                R.integer.mail_part_mode_family_only to PartGenerationStyle.PART_FAMILY,
                R.integer.mail_part_mode_classic to PartGenerationStyle.CLASSIC,
            ),
            PartGenerationStyle.CLASSIC,
        )

        // One options object is shared by every template and price call below. The flags set in
        // the also block must therefore be in place before any text is generated, and that is why
        // they are assigned here, before the first builder call.
        val generationOptions = MailGenerationOptions(
            emailStyle,
            partGenerationStyle,
            subjectStyle,
            FileUriMapper(cart),
        ).also {
            // isArchived is true only when the mail_end string read through the controller is
            // non-empty. In the footer it decides whether the courtesy text is appended.
            it.isArchived = app.support.SupportHelpers.stringFromController(cart, R.string.mail_end).isNotEmpty()
            // isSent follows the mail_intro string in the same way. In the text layout it decides
            // whether the introduction texts are written, and that in turn sets hasIntro.
            it.isSent = app.support.SupportHelpers.stringFromController(cart, R.string.mail_intro).isNotEmpty()
            // The sender form result is handed to the templates through the options, so text built
            // by EmailTemplates can draw on it.
            it.formResult = options.senderFormResult
        }

        // The recap builder comes from the application context and only sorts the views here.
        // recapViews keeps the cart's own order and is used for the introduction and the generic
        // text.
        val recapBuilder = app.context.AppContext.getProjectRecapBuilder<ProjectRecapBuilder>()
        val recapViews: Collection<ProjectRecapView> = cart.items!!
        val projectNames = ArrayList<String>()
        // The capacity of 3000 only sizes the builder up front. The message may grow past it.
        val contentBuilder = StringBuilder(3000)
        // Filled only with project photo files, and only in non-HTML styles. HTML styles embed
        // images instead of attaching them.
        val attachments = ArrayList<File>()
        // The first catalog must exist; !! throws when getFirstCatalog returns null. It supplies
        // the logo and the catalog name in the HTML headers.
        val catalog = DataLayer.catalogData.getFirstCatalog(false)!!
        // dataTree is the resolved EmailStyle. Every later branch keys on it or on its isHtml and
        // isForMail flags.
        val dataTree = generationOptions.generationStyle
        val isHtml = dataTree.isHtml
        // recaps fixes the order in which projects and their configurations are written. allItems
        // flattens every recap's views into an insertion-ordered set, so a view that appears in
        // two recaps is kept once. Example: recaps A:{v1,v2} and B:{v2,v3} give {v1,v2,v3}.
        val recaps = recapBuilder.sortRecaps(recapViews)
        val allItems: MutableSet<ProjectRecapView> = LinkedHashSet()
        allItems.addAll(recaps.flatMap { it.items() })

        if (isHtml) {
            // The head style prefers cssWithFont, called with the default options. It falls back
            // to plain css, and when neither exists the head element is left out entirely.
            val cssWithFont = dataTree.cssWithFont
            val headStyle: String? = if (cssWithFont != null) {
                cssWithFont(generationOptions.defaultOptions())
            } else {
                val css = dataTree.css
                if (css != null) css() else null
            }

            // The html and body tags opened here are closed only after the footer, in the isHtml
            // block near the end.
            contentBuilder.append("<html>")
            if (headStyle != null) {
                ValueUtils.appendThree(contentBuilder, "<head>", headStyle, "</head>")
            }
            contentBuilder.append("<body>")

            if (dataTree.isHtml) {
                when (dataTree) {
                    // Writes an optional logo image and an optional user-info div, then an h2
                    // title built from "Order summary", the first sorted recap's project name and
                    // the price list of all items. Example: project "Living" and price list "1 200
                    // €" give "Order summary - Living - 1 200 €".
                    EmailStyle.HTML_POLDEM -> {
                        val logo = MailHeaderInfo.logoUrl(generationOptions, catalog)
                        if (logo != null) {
                            contentBuilder.append(HtmlBuilder.image(logo, CssClassList("logo-img")))
                        }
                        val userInfo = MailHeaderInfo.userInfo()
                        if (userInfo != null) {
                            HtmlBuilder.div(contentBuilder, userInfo, CssClassList("user-info"))
                        }
                        // Only the first recap names the title, even when the cart holds several
                        // projects. With no recaps, firstOrNull yields null and the name segment
                        // is skipped.
                        val firstRecap = recaps.firstOrNull()
                        val firstProjectName = if (firstRecap != null) RecapTextFormatter.projectName(firstRecap) else null
                        val titleBuilder = StringBuilder("Order summary")
                        if (firstProjectName != null) {
                            titleBuilder.append(" - " + firstProjectName)
                        }
                        // Computed over allItems, so the title carries the price list for the
                        // whole cart and not just the first project.
                        val priceList = RecapTextFormatter.buildPriceList(allItems)
                        HtmlBuilder.wrap(
                            contentBuilder,
                            titleBuilder.append(" - " + (priceList ?: "")).toString(),
                            "<h2>",
                            "</h2>",
                            1,
                            2,
                            true,
                        )
                    }

                    // Nests an optional logo and a user-info div inside one div with the
                    // general-info and content classes. The user-info div holds the catalog name,
                    // then a line break and the user info when userInfo is non-null.
                    EmailStyle.HTML -> {
                        val headerBuilder = StringBuilder()
                        val logo = MailHeaderInfo.logoUrl(generationOptions, catalog)
                        if (logo != null) {
                            headerBuilder.append(HtmlBuilder.image(logo, CssClassList("logo-img")))
                        }
                        val infoBuilder = StringBuilder()
                        infoBuilder.append(catalog.name)
                        val userInfo = MailHeaderInfo.userInfo()
                        if (userInfo != null) {
                            HtmlBuilder.lineBreak(infoBuilder, true)
                            infoBuilder.append(userInfo)
                        }
                        HtmlBuilder.div(headerBuilder, infoBuilder.toString(), CssClassList("user-info"))
                        HtmlBuilder.div(contentBuilder, headerBuilder.toString(), CssClassList("general-info", "content"))
                    }

                    // Writes a fixed h2 title and the current date, formatted by DateAndUrlUtils,
                    // into one row div. It shows no logo and no user info.
                    EmailStyle.HTML_STRESSLESS -> {
                        val headerBuilder = StringBuilder()
                        HtmlBuilder.wrap(headerBuilder, "Stressless\u00ae Proposed Order Summary", "<h2>", "</h2>", 1, 2, true)
                        val header = headerBuilder
                            .append("Date Generated: ")
                            .append(DateAndUrlUtils.formatDate(Date()))
                            .append("<br/>")
                            .toString()
                        HtmlBuilder.div(contentBuilder, header, CssClassList("row", "row-start"))
                    }

                    else -> Unit
                }
            }
        } else if (!dataTree.isHtml) {
            // This branch runs only when isHtml is false, so lineHtml is always false here and
            // every lineBreak call writes a plain-text break.
            val lineHtml = dataTree.isHtml
            val hasIntro: Boolean
            // With isSent, the introduction text is built from the unsorted recapViews and
            // followed by one line break.
            if (generationOptions.isSent) {
                contentBuilder.append(
                    EmailTemplates.buildText(Strings.CART_EMAIL_INTRODUCTION, generationOptions, recapViews),
                )
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                // The second introduction is added at most once: for the first view whose
                // configuration has parametric information of type OPTIMUM_OPTISSIME. The break
                // stops the scan after that.
                for (view in recapViews) {
                    if (view.configuration.hasParametricInformation() &&
                        view.configuration.parametricInformation().type == ParametricType.OPTIMUM_OPTISSIME
                    ) {
                        contentBuilder.append(
                            EmailTemplates.buildText(Strings.CART_EMAIL_INTRODUCTION_BIS, generationOptions, recapViews),
                        )
                        HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                        break
                    }
                }
                hasIntro = true
            } else {
                hasIntro = false
            }

            // MAIL_USER_INFO_AFTER_INTRO puts the contact text right after the introduction, with
            // one extra break first when an introduction was written and three breaks after it.
            // Other text styles just add two breaks after an introduction, and nothing when there
            // was none.
            if (dataTree == EmailStyle.MAIL_USER_INFO_AFTER_INTRO) {
                if (hasIntro) {
                    HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                }
                contentBuilder.append(
                    EmailTemplates.buildText(Strings.CART_EMAIL_CONTACT, generationOptions, recapViews),
                )
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
            } else if (hasIntro) {
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
                HtmlBuilder.lineBreak(contentBuilder, lineHtml)
            }
        }

        // projectsBuilder gathers every project block. configIndex numbers configurations from 1
        // across all projects, except where reset. hasDisplayedPrice becomes true once any
        // configuration displays its price, and it gates the price section of the footer.
        val projectsBuilder = StringBuilder()
        var configIndex = 1
        var hasDisplayedPrice = false
        for (recap in recaps) {
            // Configuration numbering restarts with each project for this style.
            when (dataTree) {
                EmailStyle.HTML_POLDEM -> configIndex = 1
                else -> Unit
            }

            val project = recap.project()
            // The photo file is resolved once per project. Text styles attach it, and HTML_POLDEM
            // embeds it in the project wrap after the configurations are written.
            val projectImageFile = FileCache.existingFile(project.photo())
            if (!isHtml && projectImageFile != null) {
                attachments += projectImageFile
            }
            // formatFile is applied to image files before they reach HtmlBuilder.image. It
            // produces the image source used for project photos in both the HTML and HTML_POLDEM
            // layouts.
            val formatFile = generationOptions.formatSettings

            // The project heading is written only when the project name is not blank. For
            // HTML_STRESSLESS the table header row also depends on that name, so a project without
            // a name gets price rows with no column titles.
            if (isHtml) {
                val name = project.name()
                if (!name.isBlank()) {
                    when (dataTree) {
                        // Writes an h4 project-title reading "<summary text> - <project name> -
                        // <short date of today>", followed by the project photo when the file
                        // exists. Both are wrapped in a content div.
                        EmailStyle.HTML -> {
                            val titleBuilder = StringBuilder()
                            val projectTitle = Model.instance().cachedText(Strings.SUMMARY) + " - " + project.name() +
                                " - " + DateFormats.shortDate.format(Date())
                            HtmlBuilder.wrap(
                                titleBuilder,
                                projectTitle,
                                HtmlBuilder.openTag("<h4", CssClassList.attribute(CssClassList("project-title"))),
                                "</h4>",
                                1,
                                2,
                                true,
                            )
                            val titleImageFile = FileCache.existingFile(project.photo())
                            if (titleImageFile != null) {
                                titleBuilder.append(HtmlBuilder.image(formatFile(titleImageFile), CssClassList("project-img")))
                            }
                            HtmlBuilder.div(projectsBuilder, titleBuilder.toString(), CssClassList("content"))
                        }

                        // The four column titles line up with the four cells that each
                        // HTML_STRESSLESS configuration row writes below, using the same
                        // PriceCellFormat classes.
                        EmailStyle.HTML_STRESSLESS -> {
                            val headerBuilder = StringBuilder()
                            HtmlBuilder.div(headerBuilder, "Qty", PriceCellFormat.largeOneColumnClass)
                            HtmlBuilder.div(headerBuilder, "Description", PriceCellFormat.largeSevenColumnClass)
                            HtmlBuilder.div(headerBuilder, "Unit price", PriceCellFormat.largeTwoColumnClass)
                            HtmlBuilder.div(headerBuilder, "Amount", PriceCellFormat.largeTwoColumnAltClass)
                            HtmlBuilder.div(projectsBuilder, headerBuilder.toString(), CssClassList("row", "row-table"))
                        }

                        else -> Unit
                    }
                }
            }

            // configsBuilder holds this project's configuration blocks until the project wrap
            // below. isLastRecap is true on the last view of the current recap, and only
            // HTML_POLDEM uses it, to lengthen the separator.
            val configsBuilder = StringBuilder()
            val recapItems = recap.items()
            recapItems.forEachIndexed { i, view ->
                val isLastRecap = i == recapItems.size - 1
                // The || short-circuits, so once one view has returned true, displayPrice is not
                // called for later views.
                hasDisplayedPrice = hasDisplayedPrice || view.configuration.displayPrice(false)
                val configBuilder = StringBuilder()

                // Every view must contain a FURNITURE item. first throws NoSuchElementException
                // when there is none, and the cast throws when that item is not a
                // ConfigurationViewFurniture.
                val furniture = view.items
                    .first { it.type == ConfigurationViewType.FURNITURE } as ConfigurationViewFurniture

                when (dataTree) {
                    // Writes a "<config header> N:" label and an optional total price, plus a
                    // quantity line only when the quantity is above 1. Each accessory follows with
                    // its description and name, the names of its shades, and its price. Here only
                    // ACCESSORY items are listed; shades appear only under their accessory.
                    EmailStyle.HTML_POLDEM -> {
                        val accessories = view.items
                            .filter { it.type == ConfigurationViewType.ACCESSORY }
                            .map { it as ConfigurationViewPart }

                        configBuilder.append("<br/>")
                        configBuilder.append(
                            app.support.SupportHelpers.labelWithColon(
                                Model.instance().text(Strings.CART_EMAIL_CONFIG_HEADER) + " " + configIndex,
                            ),
                        )
                        val configCatalog = view.configuration.requireCatalog()
                        val totalPrice = view.totalPrice()
                        val totalEcotax = view.totalEcotax()
                        val priceBuilder = StringBuilder()
                        val priceText = PriceUtils.priceAsString(configCatalog, totalPrice)
                        // The price is shown only when priceText is non-null. The ecotax text is
                        // appended after one space only when it is non-null too. Example: "1 200
                        // €" and an ecotax text E give " 1 200 € E" after the label.
                        val price: String? = if (priceText != null) {
                            priceBuilder.append(priceText)
                            val ecotaxText = PriceUtils.ecotaxIncludedAsString(configCatalog, totalEcotax)
                            if (ecotaxText != null) {
                                priceBuilder.append(" ")
                                priceBuilder.append(ecotaxText)
                            }
                            priceBuilder.toString()
                        } else {
                            null
                        }
                        if (price != null) {
                            configBuilder.append(" ")
                            configBuilder.append(price)
                        }

                        if (view.quantity > 1) {
                            configBuilder.append("<br/>")
                            configBuilder.append(Model.instance().capitalizedWithColon(Strings.CART_EMAIL_QUANTITY))
                            configBuilder.append(" ")
                            configBuilder.append(view.quantity)
                        }

                        for (accessoryItem in accessories) {
                            configBuilder.append("<br/>")
                            // The cast requires each ACCESSORY item's part to be an Accessory. The
                            // description and a " / " separator appear before the name only when
                            // the description is non-blank.
                            val accessory = accessoryItem.part as Accessory
                            val partDescription = accessory.description()
                            if (partDescription != null && !partDescription.isBlank()) {
                                configBuilder.append(accessory.description())
                                configBuilder.append(" / ")
                            }
                            configBuilder.append(accessory.name())
                            configBuilder.append("<br/>")
                            for (shade in accessoryItem.configuration.shadesOnParent(accessory.idAsParent())) {
                                // A shade is listed only when its parent target is a Zone that is
                                // overridable. A null parent is skipped, while a non-Zone parent
                                // makes the cast throw ClassCastException.
                                val shadeParent = shade.parentTarget() as Zone?
                                if (shadeParent != null && shadeParent.overridable()) {
                                    configBuilder.append(shade.name())
                                    configBuilder.append("<br/>")
                                }
                            }
                            configBuilder.append(accessoryItem.price(ConfigurationViewItem.Usage.HTML))
                            configBuilder.append("<br/>")
                        }

                        // The separator is 32 dashes. The last view of each recap gets 96 dashes,
                        // which closes off that project's list.
                        HtmlBuilder.lineBreak(configBuilder, true)
                        configBuilder.append("--------------------------------")
                        if (isLastRecap) {
                            configBuilder.append("--------------------------------")
                            configBuilder.append("--------------------------------")
                        }
                        HtmlBuilder.lineBreak(configBuilder, true)
                        HtmlBuilder.lineBreak(configBuilder, true)
                    }

                    // Writes a bold furniture-name paragraph and, when the configuration has a
                    // structure, one module header plus its modifiables per module. It ends with a
                    // product-footer div whose price footer uses the configuration reference plus
                    // a quantity suffix, and "" when priceFooterHtml returns null.
                    EmailStyle.HTML -> {
                        val compositionBuilder = StringBuilder()
                        val configuration = furniture.configuration
                        val quantity = view.quantity
                        val compositionTitle = HtmlBuilder.bold(furniture.name(), true)
                        HtmlBuilder.paragraph(compositionBuilder, compositionTitle, CssClassList("composition-title"), true)
                        val structure = configuration.structure()
                        if (structure != null) {
                            // A modular configuration without modules falls back to a single
                            // entry: the structure's own module manager.
                            if (configuration.isModular) {
                                var modules: Collection<ModuleManager> = configuration.allModules()
                                if (modules.isEmpty()) {
                                    modules = mutableListOf(structure.moduleManager())
                                }
                                // The cast requires the runtime collection to be a MutableList.
                                // With more than one module, sortWith reorders that list object in
                                // place using ModelComparator(0) before the headers are written.
                                val moduleList = modules as MutableList<ModuleManager>
                                if (moduleList.size > 1) {
                                    moduleList.sortWith(ModelComparator(0))
                                }
                                for (manager in moduleList) {
                                    ModuleSummaryWriter.writeModuleHeader(
                                        compositionBuilder,
                                        quantity,
                                        manager.moduleReference(),
                                        manager.moduleName(),
                                        manager,
                                    )
                                    ModuleSummaryWriter.writeModifiables(
                                        compositionBuilder,
                                        configuration,
                                        manager.moduleRootModifiable(),
                                        manager.modifiablesOfModule(),
                                    )
                                }
                            } else {
                                // A non-modular configuration gets a single header with the
                                // configuration reference and no module name, followed by every
                                // modifiable under the structure.
                                ModuleSummaryWriter.writeModuleHeader(
                                    compositionBuilder,
                                    quantity,
                                    configuration.reference(),
                                    null,
                                    configuration,
                                )
                                ModuleSummaryWriter.writeModifiables(
                                    compositionBuilder,
                                    configuration,
                                    structure,
                                    configuration.allModifiables(),
                                )
                            }
                        }
                        val productFooter = app.support.AppDataHelpers.priceFooterHtml(
                            quantity,
                            configuration,
                            configuration.reference() + ModuleSummaryWriter.quantitySuffix(quantity),
                            "product",
                        ) ?: ""
                        HtmlBuilder.div(compositionBuilder, productFooter, CssClassList("product-footer"))
                        HtmlBuilder.div(configBuilder, compositionBuilder.toString(), CssClassList("content"))
                    }

                    // Writes one table row: the quantity, the description, then totalPrice(false)
                    // and totalPrice(true) under the Unit price and Amount headers. Each price is
                    // formatted through PriceCellFormat with the configuration's catalog.
                    EmailStyle.HTML_STRESSLESS -> {
                        val configCatalog = furniture.configuration.requireCatalog()
                        val partTypes = listOf(ConfigurationViewType.ACCESSORY, ConfigurationViewType.SHADE)
                        val accessories = view.items
                            .filter { it.type in partTypes }
                            .map { it as ConfigurationViewPart }

                        val rowBuilder = StringBuilder()
                        HtmlBuilder.div(rowBuilder, view.quantity.toString(), PriceCellFormat.largeOneColumnClass)

                        val descriptionBuilder = StringBuilder()
                        // The description starts with the furniture's stressless text, when there
                        // is one. It is followed by the stressless descriptions of the Accessory
                        // parts joined with <br/>. Shade parts and null descriptions map to "" and
                        // are then dropped by the blank filter.
                        val subject = StresslessTextsUtils.stresslessDescription(furniture.configuration)
                        if (subject != null) {
                            descriptionBuilder.append(subject)
                        }
                        val stresslessAccessories = accessories.map {
                            when (val part = it.part) {
                                is Accessory -> StresslessTextsUtils.stresslessDescription(part) ?: ""
                                else -> ""
                            }
                        }
                        val description = descriptionBuilder
                            .append(stresslessAccessories.filter { !it.isBlank() }.joinToString("<br/>"))
                            .toString()
                        HtmlBuilder.div(rowBuilder, description, PriceCellFormat.largeSevenColumnClass)
                        HtmlBuilder.div(
                            rowBuilder,
                            PriceCellFormat.formatPrice(configCatalog, view.totalPrice(false), generationOptions),
                            PriceCellFormat.largeTwoColumnClass,
                        )
                        HtmlBuilder.div(
                            rowBuilder,
                            PriceCellFormat.formatPrice(configCatalog, view.totalPrice(true), generationOptions),
                            PriceCellFormat.largeTwoColumnAltClass,
                        )
                        HtmlBuilder.div(configBuilder, rowBuilder.toString(), CssClassList("row", "row-table"))
                    }

                    else -> {
                        // Covers the text styles and any HTML style not handled above. It writes a
                        // span lead "<config header> N. <furniture name>", a quantity line, the
                        // furniture's optional reference, price, description and short description
                        // in MAIL usage, and then the parts.
                        val partTypes = listOf(
                            ConfigurationViewType.SHADE_HEADER,
                            ConfigurationViewType.ACCESSORY,
                            ConfigurationViewType.SHADE,
                            ConfigurationViewType.ACCESSORY_HEADER,
                        )
                        val accessories = view.items.filter { it.type in partTypes }

                        val lead = Model.instance().text(Strings.CART_EMAIL_CONFIG_HEADER) + " " + configIndex + ". " +
                            furniture.name()
                        val leadBuilder = StringBuilder(lead.length + 10)
                        HtmlBuilder.wrap(leadBuilder, lead, "<span>", "</span>", 0, 0, false)
                        HtmlBuilder.appendLine(leadBuilder.toString(), configBuilder, false)

                        // Unlike HTML_POLDEM, which needs a quantity above 1, this layout shows
                        // the quantity line for any quantity of 1 or more.
                        if (view.quantity >= 1) {
                            configBuilder.append(Model.instance().capitalizedWithColon(Strings.CART_EMAIL_QUANTITY))
                            configBuilder.append(" ")
                            configBuilder.append(view.quantity)
                            HtmlBuilder.lineBreak(configBuilder, false)
                        }

                        if (furniture.hasReference()) {
                            configBuilder.append(furniture.reference(ConfigurationViewItem.Usage.MAIL))
                        }
                        if (furniture.hasConfigurationPrice()) {
                            configBuilder.append(furniture.configurationPrice(ConfigurationViewItem.Usage.MAIL))
                        }
                        if (furniture.hasDescription()) {
                            configBuilder.append(furniture.description(ConfigurationViewItem.Usage.MAIL))
                        }
                        if (furniture.hasShortDescription()) {
                            configBuilder.append(furniture.shortDescription(ConfigurationViewItem.Usage.MAIL))
                        }

                        // Accessories and shades each track their own first item. A break goes
                        // before every accessory after the first and every shade after the first.
                        // Example: A, A, S, S gets breaks before the second A and the second S
                        // only.
                        var firstAccessory = true
                        var firstShade = true
                        for (accessory in accessories) {
                            when (accessory.type) {
                                // A shade header writes its MAIL title, then its total price when
                                // that is non-null.
                                ConfigurationViewType.SHADE_HEADER -> {
                                    accessory as ConfigurationViewShadeHeader
                                    val usage = ConfigurationViewItem.Usage.MAIL
                                    configBuilder.append(accessory.title(usage))
                                    val price = accessory.totalPrice(usage)
                                    if (price != null) {
                                        configBuilder.append(price)
                                    }
                                }

                                ConfigurationViewType.ACCESSORY,
                                ConfigurationViewType.SHADE,
                                -> {
                                    if (accessory.type == ConfigurationViewType.ACCESSORY) {
                                        if (firstAccessory) {
                                            firstAccessory = false
                                        } else {
                                            HtmlBuilder.lineBreak(configBuilder, false)
                                        }
                                    }

                                    if (accessory.type == ConfigurationViewType.SHADE) {
                                        if (firstShade) {
                                            firstShade = false
                                        } else {
                                            HtmlBuilder.lineBreak(configBuilder, false)
                                        }
                                    }

                                    accessory as ConfigurationViewPart
                                    // The usage is HTML for HTML styles and MAIL otherwise. The
                                    // same flag picks the kind of line break written after each
                                    // bullet line.
                                    val partHtml = dataTree.isHtml
                                    val usage: ConfigurationViewItem.Usage =
                                        if (partHtml) ConfigurationViewItem.Usage.HTML else ConfigurationViewItem.Usage.MAIL
                                    val partBuilder = StringBuilder(50)
                                    val partStyle = generationOptions.partGenerationStyle
                                    when (partStyle) {
                                        PartGenerationStyle.CLASSIC -> {
                                            // Builds the name followed by a parenthesised group
                                            // holding the price, when displayPartPrice, and the
                                            // quantity, when present. Reference, unit details and
                                            // description follow. Example: price P and quantity Q
                                            // give "Name (P Q)", and with neither the name stands
                                            // alone.
                                            partBuilder.append(accessory.name())
                                            // True while no opening parenthesis has been written.
                                            var isFirst: Boolean
                                            if (accessory.displayPartPrice()) {
                                                partBuilder.append(" (")
                                                partBuilder.append(accessory.price(usage))
                                                isFirst = false
                                            } else {
                                                isFirst = true
                                            }

                                            if (accessory.hasQuantity()) {
                                                if (isFirst) {
                                                    partBuilder.append("(")
                                                    isFirst = false
                                                } else {
                                                    partBuilder.append(" ")
                                                }
                                                partBuilder.append(accessory.quantity(usage))
                                            }

                                            // The parenthesis is closed only when one was opened,
                                            // which is exactly when isFirst was cleared by the
                                            // price or the quantity.
                                            if (!isFirst) partBuilder.append(")")

                                            if (accessory.hasReference()) {
                                                partBuilder.append(accessory.reference(usage))
                                            }
                                            if (accessory.hasUnitDetails()) {
                                                partBuilder.append(accessory.unitDetails(usage))
                                            }
                                            if (accessory.hasDescription()) {
                                                partBuilder.append(accessory.description(usage))
                                            }
                                        }

                                        PartGenerationStyle.PART_FAMILY -> {
                                            // Writes the family trimmed of spaces and control
                                            // characters, then " / ", then the name. An empty or
                                            // null family leaves just the name. Example: " Legs "
                                            // and "Oak" give "Legs / Oak".
                                            val rawFamily = accessory.family()
                                            if (rawFamily != null && rawFamily.isNotEmpty()) {
                                                partBuilder.append(rawFamily.trim { it <= ' ' })
                                                partBuilder.append(" / ")
                                            }
                                            partBuilder.append(accessory.name())
                                        }

                                        else -> throw IllegalArgumentException("Unsupported part generation style : $partStyle")
                                    }

                                    // Each part line starts with the bullet text and a space and
                                    // ends with a line break.
                                    configBuilder.append(Model.instance().text(Strings.BULLET_SYMBOL))
                                    configBuilder.append(" ")
                                    configBuilder.append(partBuilder.toString())
                                    HtmlBuilder.lineBreak(configBuilder, partHtml)
                                }

                                // An accessory header writes its MAIL title with no line break of
                                // its own.
                                ConfigurationViewType.ACCESSORY_HEADER -> {
                                    configBuilder.append(
                                        (accessory as ConfigurationViewAccessoryHeader).title(ConfigurationViewItem.Usage.MAIL),
                                    )
                                }

                                else -> Unit
                            }
                        }

                        // Ends each configuration with a 32-dash separator and a blank line,
                        // always as plain-text breaks.
                        HtmlBuilder.lineBreak(configBuilder, false)
                        configBuilder.append("--------------------------------")
                        HtmlBuilder.lineBreak(configBuilder, false)
                        HtmlBuilder.lineBreak(configBuilder, false)
                    }
                }

                // configIndex grows once per view in every style, including layouts that never
                // print the number.
                configsBuilder.append(configBuilder.toString())
                configIndex++
            }

            if (isHtml) {
                when (dataTree) {
                    // The info block holds the current date, then, only when the cart has more
                    // than one recap, this project's name with its price list or the bare name
                    // when that list is blank, then the product count. The project photo row, this
                    // block and the configurations are each wrapped in their own row div, in that
                    // order.
                    EmailStyle.HTML_POLDEM -> {
                        val infoBuilder = StringBuilder("<br/>Date: ")
                        infoBuilder.append(DateAndUrlUtils.formatDate(Date()))
                        infoBuilder.append("<br/>")

                        if (recaps.size > 1) {
                            val projectNameLine = RecapTextFormatter.projectName(recap)
                            val projectPriceLine = RecapTextFormatter.buildPriceList(recap.items())
                            if (projectPriceLine != null && !projectPriceLine.isBlank()) {
                                infoBuilder.append(app.support.SupportHelpers.labelWithColon(projectNameLine) + " " + projectPriceLine)
                            } else {
                                infoBuilder.append(projectNameLine)
                            }
                            infoBuilder.append("<br/>")
                        }

                        // The CONFIGURATOR_N_PRODUCTS text serves as a String.format pattern,
                        // filled with this recap's product count.
                        val productCount = Model.instance().text(Strings.CONFIGURATOR_N_PRODUCTS)
                            .format(recap.productCount())
                        val poldemConfigEmail = infoBuilder.append(productCount).append("<br/>").toString()
                        val configs = configsBuilder.toString()

                        if (projectImageFile != null) {
                            val projectImageHtml = HtmlBuilder.image(formatFile(projectImageFile), CssClassList("project-img"))
                            HtmlBuilder.div(projectsBuilder, projectImageHtml, CssClassList("row"))
                        }
                        HtmlBuilder.div(projectsBuilder, poldemConfigEmail, CssClassList("row"))
                        HtmlBuilder.div(projectsBuilder, configs, CssClassList("row"))
                    }

                    // After the configurations comes a project-footer div holding the project's
                    // price footer, when non-null, and the legal notice paragraph. The footer is
                    // built with quantity 1 and the project's name.
                    EmailStyle.HTML -> {
                        projectsBuilder.append(configsBuilder)
                        val footerBuilder = StringBuilder()
                        val footerProject = recap.project()
                        val footerProjectName = recap.project().name()
                        val projectFooter = app.support.AppDataHelpers.priceFooterHtml(1, footerProject, footerProjectName, "project")
                        if (projectFooter != null) {
                            footerBuilder.append(projectFooter)
                        }
                        val legalNotice = Model.instance().cachedText(Strings.SUMMARY_LEGAL_NOTICE)
                        HtmlBuilder.paragraph(footerBuilder, legalNotice, CssClassList("legal-notice"), true)
                        HtmlBuilder.div(projectsBuilder, footerBuilder.toString(), CssClassList("project-footer"))
                    }

                    // The total row follows the configuration rows. priceForMail receives one
                    // (quantity, configuration) pair per view, joins its lines with <br/>, and
                    // shows "-" when it returns null.
                    EmailStyle.HTML_STRESSLESS -> {
                        val totalBuilder = StringBuilder()
                        HtmlBuilder.div(totalBuilder, HtmlBuilder.bold("Total", true), CssClassList("column", "large-10"))
                        val quantities = recap.items().map { Pair2(it.quantity, it.configuration) }
                        val totalPrice = ConfigurationPrices.priceForMail(quantities, "<br/>") ?: "-"
                        HtmlBuilder.div(totalBuilder, totalPrice, CssClassList("column", "large-2"))
                        projectsBuilder.append(configsBuilder.toString())
                        HtmlBuilder.div(projectsBuilder, totalBuilder.toString(), CssClassList("row", "row-table"))
                    }

                    else -> projectsBuilder.append(configsBuilder)
                }
            } else {
                // Text styles append the configuration blocks as they are. The project photo was
                // already added to the attachments above.
                projectsBuilder.append(configsBuilder)
            }
        }

        contentBuilder.append(projectsBuilder.toString())

        // Footer sections are written only for styles where isForMail holds, and they use allItems
        // rather than recapViews. The three MAIL_USER_INFO styles place the contact text at three
        // points: after the introduction, before the courtesy text, or after it.
        val footerBuilder = StringBuilder()
        val footerHtml = dataTree.isHtml
        if (dataTree.isForMail) {
            // The price section covers the whole cart, and it is added only when some
            // configuration displayed a price during the loop.
            if (hasDisplayedPrice) {
                footerBuilder.append(EmailTemplates.buildPriceSection(allItems, generationOptions))
            }

            if (dataTree == EmailStyle.MAIL_USER_INFO_BEFORE_COURTESY) {
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                footerBuilder.append(EmailTemplates.buildText(Strings.CART_EMAIL_CONTACT, generationOptions, allItems))
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
            }

            // Two breaks and the courtesy text follow only when isArchived was set from the
            // mail_end string.
            if (generationOptions.isArchived) {
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                footerBuilder.append(EmailTemplates.buildText(Strings.CART_EMAIL_COURTESY, generationOptions, allItems))
            }

            if (dataTree == EmailStyle.MAIL_USER_INFO_AFTER_COURTESY) {
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                footerBuilder.append(EmailTemplates.buildText(Strings.CART_EMAIL_CONTACT, generationOptions, allItems))
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
                HtmlBuilder.lineBreak(footerBuilder, footerHtml)
            }
        }
        contentBuilder.append(footerBuilder.toString())

        // Closes the tags opened at the start of the HTML branch. Text styles never opened them.
        if (isHtml) {
            contentBuilder.append("</body>")
            contentBuilder.append("</html>")
        }

        // For isForMail styles the built content is the plain body and no HTML body is set.
        // Otherwise the built content moves to htmlBody and the plain body is replaced by the
        // generic text.
        var body = contentBuilder.toString()
        val htmlBody: String?
        if (dataTree.isForMail) {
            htmlBody = null
        } else {
            val genericText = EmailTemplates.buildText(Strings.CART_EMAIL_GENERIC_TEXT, generationOptions, recapViews)
            htmlBody = body
            body = genericText
        }

        // CLASSIC uses the fixed subject text. PRODUCT_NAMES joins the projectNames list with ",
        // ".
        val subject = when (generationOptions.subjectStyle) {
            SubjectStyle.CLASSIC -> Model.instance().text(Strings.CART_EMAIL_SUBJECT)
            SubjectStyle.PRODUCT_NAMES -> projectNames.joinToString(", ")
        }

        // The !! throws when the subject text is null. Attachments can be empty, which is always
        // the case in HTML styles.
        return MailContent(
            subject = subject!!,
            body = body,
            htmlBody = htmlBody,
            attachments = attachments,
        )
    }
}
