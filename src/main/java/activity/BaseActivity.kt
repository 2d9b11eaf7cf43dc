package activity

/** The activity whose R.id.fragment_container holds the NavHostFragment (see MainActivity). */
abstract class BaseActivity : AppActivity()
