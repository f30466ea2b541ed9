// Article page script: the app's inline video and audio controls sit over the body's
// appVideoItemDivID<i> / appAudioItemDivID<i> boxes; it reports their places (CSS px in the
// document) through JsVideoCall / JsAudioCall and opens body images through Js2GroupImage.
function nodeBox(node) {
    var r = node.getBoundingClientRect();
    return [Math.round(r.left + window.scrollX), Math.round(r.top + window.scrollY), Math.round(r.width), Math.round(r.height)];
}

function webImgClick(img) {
    var b = nodeBox(img);
    Js2GroupImage.openImgAlbum(b[0], b[1], b[0] + b[2], b[1] + b[3], img.getAttribute('android_imgindex'));
}

function resizeNativeControl(from) {
    JsVideoCall.resizeNativeControl();
}

function getJsVideoIdPosition(index) {
    var node = document.getElementById('appVideoItemDivID' + index);
    if (!node) return;
    var b = nodeBox(node);
    JsVideoCall.resizeVideoControlIndex(b[0], b[1], b[2], b[3], '' + index);
}

function getJsAudioIdPosition(index) {
    var node = document.getElementById('appAudioItemDivID' + index);
    if (!node) return;
    var b = nodeBox(node);
    JsAudioCall.resizeAudioControlIndex(b[0], b[1], b[2], b[3], '' + index);
}

window.addEventListener('load', function () {
    var nodes = document.querySelectorAll('[appaudioindex]');
    for (var i = 0; i < nodes.length; i++) {
        var b = nodeBox(nodes[i]);
        JsAudioCall.addJSAudioControl(b[0], b[1], b[2], b[3], nodes[i].getAttribute('appaudioindex'));
    }
});
window.addEventListener('resize', resizeNativeControl);
