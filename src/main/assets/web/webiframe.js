// Vote/activity iframes (act_id in their address) report their content height, either by calling
// parent.setIFrameHeight(height, act_id) or by posting {height, act_id}; the app then sets that
// iframe's height and moves its inline controls.
function setIFrameHeight(height, actId) {
    android_iframe.setIFrameHeight(Math.round(height), '' + actId);
}

window.addEventListener('message', function (e) {
    if (e.data && e.data.act_id) setIFrameHeight(e.data.height, e.data.act_id);
});
