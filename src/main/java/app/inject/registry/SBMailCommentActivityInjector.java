package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated entry point declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.ui.activities.SBMailCommentActivity_GeneratedInjector"
)
public class SBMailCommentActivityInjector {}
