package com.zendemex.features.hellofriendsfaqdetails

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the feature's full-screen activities, which draw their own content with Compose.
 */
abstract class FeatureActivity : AppCompatActivity()
