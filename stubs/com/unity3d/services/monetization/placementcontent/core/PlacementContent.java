// Stand-in for Unity Ads (not served here; there is no ad server, so no placement ever turns ready): a placement's content.
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
}
