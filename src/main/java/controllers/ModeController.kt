package controllers

import app.presenter.BasePresenter

/** Follows the configurator's 3D mode for the mode views; its operations run on the presenter. */
class ModeController : BasePresenter(2)
