// Stand-in for the back-end's circle, activity, picture-live and submission services
// (portal.example/communityapi/**, /activity/**, /newactivity/**, /manu/**, live.example/piclive/**).

/** Handlers of the circle (LzyResponse) family and its neighbours. */
final class Circles {
    static void register() {
    }
}
