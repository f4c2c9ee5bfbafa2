{"code":"8421","img":"http://127.0.0.1:8080/img/icon.png"}
