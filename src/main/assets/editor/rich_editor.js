// The editor page's commands, called from RichEditor.java; every edit reports the HTML back.
var RE = {};
RE.editor = document.getElementById('editor');

RE.changed = function() {
    if (window.RichEditorBridge) {
        RichEditorBridge.onChange(RE.editor.innerHTML);
    }
};
RE.editor.addEventListener('input', RE.changed);

RE.setHtml = function(html) { RE.editor.innerHTML = html; };
RE.getHtml = function() { return RE.editor.innerHTML; };
RE.setPlaceholder = function(text) { RE.editor.setAttribute('placeholder', text); };
RE.setBaseFontSize = function(size) { RE.editor.style.fontSize = size; };
RE.setBaseTextColor = function(color) { RE.editor.style.color = color; };
RE.setPadding = function(l, t, r, b) {
    RE.editor.style.paddingLeft = l;
    RE.editor.style.paddingTop = t;
    RE.editor.style.paddingRight = r;
    RE.editor.style.paddingBottom = b;
};
RE.setInputEnabled = function(enabled) { RE.editor.contentEditable = String(enabled); };
RE.focus = function() { RE.editor.focus(); };

RE.command = function(name, value) {
    document.execCommand(name, false, value || null);
    RE.changed();
};
RE.insertHtml = function(html) { RE.command('insertHTML', html); };
RE.insertText = function(text) { RE.command('insertText', text); };
