/*
 * Saves, reads, fills and deletes projects in the local database, using the session's project
 * store and the environment, configuration, capture and tag data reached through the data layer.
 * saveProject inserts the project row first and then writes its environment links, option
 * configurations and tag links under the new id. Reads map the basic columns in
 * createProjectFromCursor and then pass the projects to fillProject. fillProject attaches
 * environment data, tags and configurations, and drops every project whose data cannot be loaded,
 * deleting it afterwards. saveFinishedProject either stores a new user copy of a finished project
 * or replaces the photo of the saved one.
 */
package app.analytics

import app.cache.CacheType
import app.environment.store.ProjectStore
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import app.dispatch.DateAndUrlUtils
import app.error2.AppException
import app.files.FileCache
import app.paging.CursorPageLoader
import app.util2.CommonUtils
import app.util2.Pair2
import app.database.tables.CaptureTable
import app.catalog2.CaptureLoader
import app.catalog2.VersionData
import app.capture.EnvironmentData
import com.talrerel.osmose.core.model.enums.SortingOrder
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch
import com.talrerel.osmose.core.model.objects.server.ServerCapture
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import java.io.File
import java.sql.SQLDataException
import java.text.ParseException

class ProjectLocalData(dataLayer: DataLayer) : CachedData(dataLayer) {

    /**
     * Order matters: every link written below needs the id returned by insertProject. The id is
     * set on the project only after those links, just before the tag sync. Only a local save that
     * is not an overwrite marks the project as saved for the user.
     */
    fun saveProject(project: Project, createLocal: Boolean, overwrite: Boolean = false) {
        val projectId = getProjectRepository().insertProject(project, createLocal, overwrite)
        val dao = dataLayer.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData
        val env = project.environment()
        // A null environment type throws a NullPointerException here, after the project row has
        // already been inserted.
        when (env.type()!!) {
            EnvironmentType.ROOM_3D -> {
                // An empty room writes nothing. Otherwise the room's configuration is saved first,
                // and its returned id is paired with the project id in the environment store.
                if (!env.room().isEmpty) {
                    val room = env.room()
                    dao.environmentStore().saveAll(
                        listOf(Pair2(projectId, dao.dataLayer.getConfigurationData().configurationTable.save(room.configuration())))
                    )
                }
            }
            EnvironmentType.SERVER_CAPTURE -> {
                if (!env.serverCaptures().isEmpty) {
                    val capture = env.serverCaptures().capture()!!
                    // filterCaptures gets the pair of project id and capture id. An empty result
                    // or a negative first element raises AppException with code 0.
                    val id = dao.environmentStore().filterCaptures(
                        listOf(
                            Pair2(
                                projectId,
                                capture.id()
                            )
                        )
                    )
                    if (id.isEmpty() || (id[0] as Number).toLong() < 0L) {
                        throw AppException("Cannot link server capture", 0)
                    }
                }
            }
            EnvironmentType.USER_CAPTURE -> {
                // A USER_CAPTURE project may carry user captures and also a single white page
                // capture; each non-empty one is saved under its own capture type.
                if (!env.userCaptures().isEmpty) {
                    dao.saveCaptures(BaseCapture.CaptureType.USER, env.userCaptures().all(), projectId)
                }
                if (!env.whitePageCaptures().isEmpty) {
                    dao.saveCaptures(BaseCapture.CaptureType.WHITEPAGE, setOf(env.whitePageCaptures().capture()!!), projectId)
                }
            }
            EnvironmentType.WHITEPAGE_CAPTURE -> {
                val capture = env.whitePageCaptures()
                if (!capture.isEmpty) {
                    dao.saveCaptures(BaseCapture.CaptureType.WHITEPAGE, setOf(capture.capture()!!), projectId)
                }
            }
            else -> {
            }
        }
        // Each basic configuration is saved on its own, and the returned ids become the project's
        // options in iteration order. A null entry throws.
        val configIDs = ArrayList<Long>()
        for (configuration in project.basicConfigurations()) {
            configIDs.add(dataLayer.getConfigurationData().configurationTable.save(configuration!!))
        }
        getProjectRepository().setProjectOptions(projectId, configIDs)
        project.setId(projectId)
        if (createLocal && !overwrite) project.onProjectSavedForUser(true)
        // TagLinkSync runs inside a session transaction and compares the stored tags with
        // project.tags(), so it needs the id set above.
        val tagRepository = dataLayer.transactions
        tagRepository.dataLayer.database.session.transaction(TagLinkSync(project, tagRepository))
    }

    companion object

    /**
     * Deletes the ids one at a time in list order; an empty list does nothing.
     */
    fun deleteProjects(projectIds: ArrayList<Long>) {
        for (id in projectIds) {
            getProjectRepository().deleteProject(id)
        }
    }

    /**
     * Read from the session on every call, not cached in a field.
     */
    fun getProjectRepository(): ProjectStore {
        return dataLayer.database.session.scene
    }

    /**
     * Reads the projects matching [search] (all without one). When [source] is given they are emitted to it,
     * otherwise they are returned.
     */
    fun searchProjects(
        source: FlowableEmitter<Project>? = null,
        forUser: Boolean,
        search: ProjectSearch?
    ): ArrayList<Project> {
        var projects = ArrayList<Project>()
        // use closes the cursor when the block ends, including when the loader throws.
        getProjectRepository().searchProjects(forUser, false, null, search).use { openedCursor ->
            try {
                val loader = CursorPageLoader.create<Project>(10)
                loader.setCursor(openedCursor)
                loader.forUser = forUser
                // Rows become projects through createProjectFromCursor, and fillProject fills each
                // loaded page, so a page can end up with fewer projects than rows read.
                loader.filter = ProjectPriceFilter(search)
                loader.reader = { cursor: DatabaseCursor, userProject: Boolean -> this.createProjectFromCursor(cursor, userProject) }
                loader.onPageLoaded = ::fillProject
                // With an emitter, the loader pushes projects to it and the returned list stays
                // empty. Without one, the list that load returns is used.
                if (source != null) {
                    loader.emitter = source
                    loader.load()
                } else {
                    projects = loader.load()
                }
                // Completion is signalled only to a subscriber that has not cancelled.
                if (source != null && !source.isCancelled) {
                    source.onComplete()
                }
            } catch (e: Exception) {
                // Errors go to the emitter when there is one. Otherwise they are printed, and the
                // initial empty list is returned.
                if (source != null) {
                    source.onError(e)
                } else {
                    e.printStackTrace()
                }
            }
        }
        return projects
    }

    /**
     * Reads every project of the store (the deleted ones too when [includeDeleted]), filled; each one is also
     * emitted to [listener] when given.
     */
    fun readAllProjects(includeDeleted: Boolean, listener: FlowableEmitter<Project>?): ArrayList<Project> {
        val projects = ArrayList<Project>()
        // Unlike searchProjects, this reads the whole cursor without paging and fills every
        // project in a single fillProject call.
        getProjectRepository().searchProjects(true, includeDeleted, null, ProjectSearch()).use { cursor ->
            while (cursor.moveToNext()) {
                // A row whose date cannot be parsed gives null and is skipped;
                // createProjectFromCursor has already deleted it.
                createProjectFromCursor(cursor, true)?.let { projects.add(it) }
            }
        }
        fillProject(projects)
        // The listener gets only the projects that survived filling, and only after all of them
        // are filled. It is never completed here.
        projects.forEach { listener?.onNext(it) }
        return projects
    }

    /**
     * Maps the basic row columns: 0 id, 1 name, 2 last update date, 3 environment type value, 4
     * nullable photo path. Environment data, tags and configurations are left to fillProject.
     */
    fun createProjectFromCursor(cursor: DatabaseCursor, forUser: Boolean): Project? {
        val project = Project()
        project.setId(cursor.getLong(0))
        // For non-user reads, the store's savesForUser flag decides whether the project is marked
        // as saved for the user. User reads leave the mark unset.
        if (!forUser) {
            val free = getProjectRepository().savesForUser()
            if (free) project.onProjectSavedForUser(true)
        }
        try {
            project.setName(cursor.getString(1))
            project.setLastUpdateDate(DateAndUrlUtils.parseDate(cursor.getString(2)))
            project.environment().setType(EnvironmentType.fromValue(cursor.getString(3)))
            project.setPhoto(cursor.getNullableString(4))
        } catch (e: ParseException) {
            getProjectRepository().deleteProject(project.id())
            return null
        }
        return project
    }

    /**
     * Works on the list in place. Projects are grouped by id, so every entry sharing an id gets
     * the same configurations and is removed together. For example, [A(5), B(5), C(7)] gives {5:
     * [A, B], 7: [C]}.
     */
    fun fillProject(projects: MutableList<Project>) {
        val projectsById = HashMap<Long, ArrayList<Project>>()
        for (p in projects) {
            var list = projectsById[p.id()]
            if (list == null) {
                list = ArrayList()
                projectsById[p.id()] = list
            }
            list.add(p)
        }

        val dao = dataLayer.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData
        // ids of the projects that could not be filled completely
        val allObjectsNeeded = ArrayList<Long>()
        // Each of the four flags starts true for projects of another environment type, so only the
        // check for the project's own type can mark it incomplete.
        val projectsWithRoomIterator = projects.iterator()
        while (projectsWithRoomIterator.hasNext()) {
            val project = projectsWithRoomIterator.next()
            var hasRoomFilled = false
            if (project.environment().type() != EnvironmentType.ROOM_3D) {
                hasRoomFilled = true
            } else {
                // For rooms, column 0 of the first row is a configuration id. A missing row, a
                // null configuration or an SQLDataException leaves the room unfilled.
                dao.environmentStore().getCaptureByKey(project.id()).use { cursor ->
                    if (cursor.moveToNext()) {
                        try {
                            val configuration = dao.dataLayer.getConfigurationData().readConfiguration(cursor.getLong(0))
                            if (configuration != null) {
                                project.addConfiguration(configuration)
                                hasRoomFilled = true
                            }
                        } catch (e: SQLDataException) {
                        }
                    }
                }
            }
            var hasServerCaptureFilled = false
            if (project.environment().type() != EnvironmentType.SERVER_CAPTURE) {
                hasServerCaptureFilled = true
            } else {
                var serverCapture: ServerCapture? = null
                // The capture id comes from the first row and may be null. This cursor is closed
                // before the capture query runs.
                val scId = dao.environmentStore().getCaptureForId(project.id()).use { c ->
                    if (c.moveToNext()) c.getNullableLong(0) else null
                }
                if (scId != null) {
                    val serverCaptureDao = dao.dataLayer.getData(CachedDataType.SERVER_CAPTURES) as CaptureLoader
                    val serverCaptures = serverCaptureDao.dataLayer.database.cacheManager
                        .getCache(
                            CacheType.SERVER_CAPTURES
                        ) as CaptureTable
                    // Reads the capture by id from the server capture cache table. If there is no
                    // row, serverCapture stays null and the project is incomplete.
                    serverCapture = serverCaptures.buildSelectQuery(
                        scId.toLong(),
                        null,
                        SortingOrder.NAME_ASC
                    ).use { cur ->
                        if (cur.moveToNext()) {
                            serverCaptureDao.readCapture(
                                cur,
                                emptyMap<Long, Any>(),
                                ServerCapture.ServerCaptureTempData()
                            )
                        } else {
                            null
                        }
                    }
                }
                if (serverCapture != null) {
                    hasServerCaptureFilled = true
                    project.environment().serverCaptures().set(serverCapture)
                }
            }
            var hasUserCapturesFilled = false
            if (project.environment().type() != EnvironmentType.USER_CAPTURE) {
                hasUserCapturesFilled = true
            } else {
                // An AppException from loading either capture type leaves the project incomplete.
                // Having no white pages is still complete, and only the first white page is kept.
                try {
                    project.environment().userCaptures().add(
                        dao.loadCaptures(
                            project,
                            BaseCapture.CaptureType.USER
                        ) { UserCapture() }
                    )
                    val whitePages = dao.loadCaptures(
                        project,
                        BaseCapture.CaptureType.WHITEPAGE
                    ) { WhitePageCapture() }
                    if (whitePages.isNotEmpty()) {
                        project.environment().whitePageCaptures().set(whitePages[0] as WhitePageCapture)
                    }
                    hasUserCapturesFilled = true
                } catch (e: AppException) {
                }
            }
            var hasWhitePagesFilled = false
            if (project.environment().type() != EnvironmentType.WHITEPAGE_CAPTURE) {
                hasWhitePagesFilled = true
            } else {
                try {
                    val captures = dao.loadCaptures(
                        project,
                        BaseCapture.CaptureType.WHITEPAGE
                    ) { WhitePageCapture() }
                    // Exactly one white page capture is required; zero or several make the project
                    // incomplete.
                    if (captures.size != 1) {
                        hasWhitePagesFilled = false
                    } else {
                        hasWhitePagesFilled = true
                        project.environment().whitePageCaptures().set(captures[0] as WhitePageCapture)
                    }
                } catch (e: Exception) {
                    project.environment().whitePageCaptures().clear()
                    throw e
                }
            }
            if (!(hasRoomFilled and hasServerCaptureFilled and hasUserCapturesFilled and hasWhitePagesFilled)) {
                allObjectsNeeded.add(project.id())
            }
        }
        // Removal happens after the loop, not through the iterator. Removing a group drops every
        // entry with that id: removing 5 from [A(5), B(5), C(7)] leaves [C].
        for (id in allObjectsNeeded) {
            projects.removeAll(projectsById[id]!!)
        }
        // Tags are fetched only for the projects still in the list.
        dataLayer.transactions.fetchTagsFor(projects, TagFetchMode.FILL)
        // The configuration query uses every grouped id, including ids just removed. Each row
        // holds a configuration id in column 0 and its project id in column 1.
        val projectIDs = projectsById.keys
        val configIDsPerProject = ArrayList<Pair<Long, Long>>()
        getProjectRepository().findProjects(projectIDs).use { cursor ->
            while (cursor.moveToNext()) {
                configIDsPerProject.add(Pair(cursor.getLong(0), cursor.getLong(1)))
            }
        }
        for (configID in configIDsPerProject) {
            var loadFailed = true
            var config: Configuration?
            try {
                config = dataLayer.getConfigurationData().readConfiguration(configID.first)
                loadFailed = false
            } catch (e: SQLDataException) {
                config = null
            }
            val projectId = configID.second
            if (config != null) {
                // The first project of a group gets the instance that was read, and the others get
                // copies, so no two projects share a Configuration object. For example, row (12,
                // 5) with group [A, B] gives A configuration 12 and B a copy of it.
                val projectsWithId = projectsById[projectId]!!
                val configurationsNumberPerProject = projectsWithId.size
                for (projectIndex in 0 until configurationsNumberPerProject) {
                    if (projectIndex == 0) {
                        projectsWithId[projectIndex].addConfiguration(config)
                    } else {
                        projectsWithId[projectIndex].addConfiguration(config.copy())
                    }
                }
                continue
            }
            // An SQLDataException removes the whole group with that project id. A null result
            // without an exception is simply skipped.
            if (loadFailed) {
                allObjectsNeeded.add(projectId)
                projects.removeAll(projectsById[projectId]!!)
            }
        }

        // Configurations are prepared only for the projects left after all removals.
        val allConfigs = ArrayList<Configuration>()
        for (r in projects) {
            allConfigs.addAll(r.allConfigurations())
        }
        dataLayer.getConfigurationData().prepareConfigurations(allConfigs)
        if (allObjectsNeeded.isNotEmpty()) {
            // the projects that could not be filled are removed in the background
            Flowable.create<Any>({ deleteProjects(allObjectsNeeded) }, BackpressureStrategy.BUFFER)
                .subscribe { }
        }
    }

    /**
     * Looks up one project by id as a non-user read. Returns null if no row exists, if
     * createProjectFromCursor drops the row, or if fillProject removes the project.
     */
    fun loadProject(projectId: Long): Project? {
        var project: Project? = null
        val loaded = getProjectRepository().searchProjects(false, false, projectId, null).use { c ->
            if (c.moveToNext()) DataLayer.projectData.createProjectFromCursor(c, false) else null
        }
        if (loaded != null) {
            // Filling may remove the project from the list; null is returned in
            // that case.
            val filled = mutableListOf(loaded)
            // fillProject changes the one-element list in place, so an empty list afterwards means
            // the project was dropped.
            fillProject(filled)
            project = loaded
            if (filled.isEmpty()) project = null
        }
        return project
    }

    /**
     * Does nothing and returns null unless the version data reports it is up to date. For a user
     * save it stores a copy as a new local project and returns it. Otherwise it can only replace
     * the photo of the saved project, and it returns null.
     */
    fun saveFinishedProject(
        finishedProject: Project,
        project: Project?,
        forUser: Boolean
    ): Project? {
        val version = dataLayer.getData(CachedDataType.VERSION) as VersionData
        if (version.isUpToDate()) {
            // isSaved of the finished project becomes isDraft. That value sets the
            // prepareForCreation flags and also decides how the photo is handled.
            val isDraft = finishedProject.isSaved()
            if (forUser) {
                val callback: Project = finishedProject.copy()
                callback.prepareForCreation(isDraft, isDraft, false)
                // A draft copy gets no photo; a non-draft copy takes the finished project's photo
                // path.
                if (!isDraft) callback.setPhoto(finishedProject.photo())
                // createLocal is true and overwrite false, so saveProject also marks the copy as
                // saved for the user.
                saveProject(callback, true)
                return callback
            }
            // Only a saved existing project whose finished version has a photo is updated; every
            // other case falls through to null.
            if (project != null && project.isSaved()) {
                val path2Delete = project.photo()
                if (finishedProject.photo() != null) {
                    val currentPath: String?
                    if (isDraft) {
                        // A draft's photo is copied to a new .jpg file in the project screenshot
                        // directory. A null copy result leaves the project unchanged.
                        val screenshotPath = File(FileCache.getDirectory(DirectoryType.PROJECT_SCREENSHOT), CommonUtils.imageFileName(".jpg")).absolutePath
                        currentPath = FileCache.copyFile(finishedProject.photo()!!, screenshotPath)
                    } else {
                        currentPath = finishedProject.photo()
                    }
                    if (currentPath != null) {
                        project.setPhoto(currentPath)
                        // The update runs in a session transaction before any file is removed. The
                        // old photo is deleted only when its path differs, so a reused path is
                        // never deleted.
                        dataLayer.database.session.transaction(ProjectUpdateAction(this, project))
                        if (path2Delete != null && path2Delete != currentPath) FileCache.deleteRecursively(File(path2Delete))
                    }
                }
            }
        }
        return null
    }
}
