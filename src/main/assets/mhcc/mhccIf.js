/*
 * Page side of the app bridge, injected by the app after the page navigates to "mhccif://loadScript".
 * Each call navigates to "mhccif:" + encodeURIComponent(JSON) with the fields _className, _methodName,
 * _outputFunc (name of a global function) and the parameters (sent as strings). The app answers by
 * running "javascript:<_outputFunc>(<result object>);".
 *
 *   mhccIf.appInit(cb)                                  cb({result, version, appVersion})
 *   mhccIf.appExit(cb)                                  cb({result}), then the app leaves the page
 *   mhccIf.setupP2p.connect({deviceId16, p2pConnectionId}, cb)   cb({result, p2pId} | {result, reason})
 *   mhccIf.setupP2p.disconnect({p2pConnectionId}, cb)
 *   mhccIf.playRemoteContents.startPlayer({contentSourceType, p2pId, title, quality, ...}, cb)
 */
(function (w) {
    if (w.mhccIf) {
        return;
    }
    var seq = 0;
    var queue = [];
    var busy = false;

    function flush() {
        if (busy || queue.length === 0) {
            return;
        }
        busy = true;
        w.location.href = queue.shift();
        // one navigation at a time: a second one in the same turn would replace the first
        w.setTimeout(function () {
            busy = false;
            flush();
        }, 50);
    }

    function call(className, methodName, params, callback) {
        var msg = {};
        var key;
        params = params || {};
        for (key in params) {
            if (Object.prototype.hasOwnProperty.call(params, key) && params[key] !== undefined && params[key] !== null) {
                msg[key] = String(params[key]);
            }
        }
        msg._className = className;
        msg._methodName = methodName;
        if (typeof callback === 'function') {
            var name = '__mhccIfCallback' + (++seq);
            w[name] = function (result) {
                w[name] = undefined;
                callback(result);
            };
            msg._outputFunc = name;
        }
        queue.push('mhccif:' + encodeURIComponent(JSON.stringify(msg)));
        flush();
    }

    w.mhccIf = {
        call: call,
        appInit: function (callback) {
            call('mhccIf', 'appInit', {}, callback);
        },
        appExit: function (callback) {
            call('mhccIf', 'appExit', {}, callback);
        },
        setupP2p: {
            connect: function (params, callback) {
                call('setupP2p', 'connect', params, callback);
            },
            disconnect: function (params, callback) {
                call('setupP2p', 'disconnect', params, callback);
            }
        },
        playRemoteContents: {
            startPlayer: function (params, callback) {
                call('playRemoteContents', 'startPlayer', params, callback);
            }
        }
    };
}(window));
