package app.updater

/** The updater's phase: [CHECK] for updates, [INSTALL] one, [VERIFY] that it was installed. */
enum class UpdatePhase { CHECK, INSTALL, VERIFY }
