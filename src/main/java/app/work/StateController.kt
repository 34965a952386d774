package app.work

import app.work.tracker.StateTracker

/** Gives observers the state of its tracker. */
class StateController(val tracker: StateTracker)
